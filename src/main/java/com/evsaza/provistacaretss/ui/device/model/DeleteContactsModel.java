package com.evsaza.provistacaretss.ui.device.model;

/**
 * Reply of DELETE_CONTACTS; only the code is read.
 */
public class DeleteContactsModel extends SetDeviceSceneModeModel {
}
