package com.evsaza.provistacaretss.ui.device.model;

/**
 * Reply of SET_LOLLIPOP; only the code is read.
 */
public class SetRewardNameModel extends SetDeviceSceneModeModel {
}
