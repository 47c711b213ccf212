/*
 * Adds no members; its whole shape is inherited from SetDeviceSceneModeModel.
 */
package com.evsaza.provistacaretss.ui.device.model;

public class SetAudioMonitorModel extends SetDeviceSceneModeModel {
}
