/*
 * Declares nothing itself; all state and accessors come from SetDeviceSceneModeModel.
 */
package com.evsaza.provistacaretss.ui.device.model;

public class SetVoiceMenuModel extends SetDeviceSceneModeModel {
}
