/*
 * Declares nothing of its own; everything comes from SetGenderModel.
 */
package com.evsaza.provistacaretss.ui.device.model;

import com.evsaza.provistacaretss.ui.mine.model.SetGenderModel;

public class SendLocationQueryModel extends SetGenderModel {
}
