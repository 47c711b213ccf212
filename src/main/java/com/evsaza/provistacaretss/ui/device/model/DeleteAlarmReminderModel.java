/*
 * Declares no members of its own; its shape is exactly that of SetGenderModel.
 */
package com.evsaza.provistacaretss.ui.device.model;

import com.evsaza.provistacaretss.ui.mine.model.SetGenderModel;

public class DeleteAlarmReminderModel extends SetGenderModel {
}
