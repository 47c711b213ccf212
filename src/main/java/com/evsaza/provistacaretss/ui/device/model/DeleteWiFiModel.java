package com.evsaza.provistacaretss.ui.device.model;

/**
 * Declares no members; it carries exactly what SetDeviceSceneModeModel declares.
 */
public class DeleteWiFiModel extends SetDeviceSceneModeModel {
}
