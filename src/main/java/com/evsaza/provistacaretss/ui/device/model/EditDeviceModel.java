package com.evsaza.provistacaretss.ui.device.model;

/**
 * Declares no members of its own; its shape matches SetDeviceSceneModeModel exactly.
 */
public class EditDeviceModel extends SetDeviceSceneModeModel {
}
