package com.evsaza.provistacaretss.ui.device.model;

/**
 * Reply of SET_TIMEER_SWITCH; only the code is read.
 */
public class SetTimerSwitchModel extends SetDeviceSceneModeModel {
}
