package com.evsaza.provistacaretss.ui.device.model;

/**
 * Reply of ADD_CONTACTS; only the code is read.
 */
public class AddContactsModel extends SetDeviceSceneModeModel {
}
