package com.evsaza.provistacaretss.ui.device.model;

import com.evsaza.provistacaretss.ui.mine.model.SetGenderModel;

/**
 * Adds no members, so its fields and accessors are those of SetGenderModel.
 */
public class EditAlarmReminderModel extends SetGenderModel {
}
