package com.evsaza.provistacaretss.ui.home.model;

import com.evsaza.provistacaretss.ui.device.model.SetDeviceSceneModeModel;

//添加佩戴者
public class AddWearerProfileModel extends SetDeviceSceneModeModel {
}
