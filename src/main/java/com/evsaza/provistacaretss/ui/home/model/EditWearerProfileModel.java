package com.evsaza.provistacaretss.ui.home.model;

import com.evsaza.provistacaretss.ui.device.model.SetDeviceSceneModeModel;

//编辑佩戴者
public class EditWearerProfileModel extends SetDeviceSceneModeModel {

}
