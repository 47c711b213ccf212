package com.evsaza.provistacaretss.ui.device.model;

/**
 * Reply of ADD_DEVICE_NEARBY_WIFI; only the code is read.
 */
public class SaveWiFiChooseModel extends SetDeviceSceneModeModel {
}
