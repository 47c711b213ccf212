/*
 * Adds no members; fields and accessors are all inherited from SendHeartRateModel.
 */
package com.evsaza.provistacaretss.ui.device.model;

public class SetWiFiPasswordModel extends SendHeartRateModel{
}
