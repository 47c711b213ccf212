/*
 * Adds no members; fields and accessors are all inherited from SetDeviceSceneModeModel.
 */
package com.evsaza.provistacaretss.ui.device.model;

public class SetClassModeModel extends SetDeviceSceneModeModel {
}
