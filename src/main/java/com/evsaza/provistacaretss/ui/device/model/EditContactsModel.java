package com.evsaza.provistacaretss.ui.device.model;

/**
 * Reply of EDIT_CONTACTS; only the code is read.
 */
public class EditContactsModel extends SetDeviceSceneModeModel {
}
