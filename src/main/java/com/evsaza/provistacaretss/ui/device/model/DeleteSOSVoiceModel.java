/*
 * Declares no members, so its shape is exactly that of SetDeviceSceneModeModel.
 */
package com.evsaza.provistacaretss.ui.device.model;

public class DeleteSOSVoiceModel extends SetDeviceSceneModeModel {
}
