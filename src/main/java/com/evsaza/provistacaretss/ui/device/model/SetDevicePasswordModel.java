/*
 * Adds no members; every field and accessor is inherited from SetGenderModel.
 */
package com.evsaza.provistacaretss.ui.device.model;

import com.evsaza.provistacaretss.ui.mine.model.SetGenderModel;

public class SetDevicePasswordModel extends SetGenderModel {
}
