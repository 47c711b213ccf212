package com.evsaza.provistacaretss.ui.device.model;

/**
 * Reply of SET_TRAVEL and EDIT_TRAVEL; only the code is read.
 */
public class SetTravelModel extends SetDeviceSceneModeModel {
}
