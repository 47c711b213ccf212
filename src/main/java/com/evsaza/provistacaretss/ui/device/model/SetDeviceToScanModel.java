/*
 * Adds no members; its whole shape is inherited from SendHeartRateModel.
 */
package com.evsaza.provistacaretss.ui.device.model;

public class SetDeviceToScanModel extends SendHeartRateModel{
}
