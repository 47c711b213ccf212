/*
 * Declares nothing of its own; everything comes from SetDeviceSceneModeModel.
 */
package com.evsaza.provistacaretss.ui.device.model;

public class UpdateDeviceModel extends SetDeviceSceneModeModel {
}
