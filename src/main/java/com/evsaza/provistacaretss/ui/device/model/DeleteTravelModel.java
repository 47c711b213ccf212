package com.evsaza.provistacaretss.ui.device.model;

/**
 * Adds nothing to SetDeviceSceneModeModel; it has the same fields and accessors.
 */
public class DeleteTravelModel extends SetDeviceSceneModeModel {
}
