/*
 * Shows the just-bound watch's id from the "deviceId" extra and lets the user open a chooser to
 * pick a time zone. The pick comes back through onActivityResult under request code 1 and only
 * changes the label. The complete button just closes the screen.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.customview.MyTitleBar;

/**
 * Setting up a watch just bound (AddDeviceActivity, extra "deviceId"): its time zone, picked in
 * TimeZoneChooseActivity. No endpoint takes a time zone, so the chosen name only shows on this
 * screen.
 */
public class SettingBindDeviceActivity extends BaseActivity {

    /**
     * Kept as a field because onActivityResult writes to it after onCreate has finished; the other
     * views stay local.
     */
    private TextView timeZoneName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_setting_bind_device;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyTitleBar myTitleBar = findViewById(R.id.myTitleBar);
        TextView deviceId = findViewById(R.id.tv_deviceId);
        RelativeLayout timeZone = findViewById(R.id.rl_timeZone);
        Button completeButton = findViewById(R.id.btn_complete);
        timeZoneName = findViewById(R.id.tv_timeZone);

        myTitleBar.showBackButton(true);
        // With no "deviceId" extra the value is null, and the label shows empty.
        deviceId.setText(getIntent().getStringExtra("deviceId"));
        timeZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 must match the check in onActivityResult, or the picked name is
                // never shown.
                startActivityForResult(new Intent(SettingBindDeviceActivity.this, TimeZoneChooseActivity.class), 1);
            }
        });
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code leaves the shown name unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Reads the "timeZoneName" extra that the chooser puts on its result.
            timeZoneName.setText(data.getStringExtra("timeZoneName"));
        }
    }
}
