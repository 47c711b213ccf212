/*
 * Adds no members, so it has exactly the fields and accessors of SetGenderModel.
 */
package com.evsaza.provistacaretss.ui.device.model;

import com.evsaza.provistacaretss.ui.mine.model.SetGenderModel;

public class AddAlarmReminderModel extends SetGenderModel {
}
