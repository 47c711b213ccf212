package com.evsaza.provistacaretss.ui.device.model;

/**
 * Reply of UPLOAD_SOS_VOICE; only the code is read.
 */
public class UploadSOSVoiceModel extends SetDeviceSceneModeModel {
}
