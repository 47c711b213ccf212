/*
 * Shows five repeat choices and returns the one the user taps to the activity that started it. The
 * incoming "repeatType" extra chooses which icon starts selected. Tapping a row selects its icon,
 * puts the matching code under the same "repeatType" key in a result Intent with RESULT_OK, and
 * finishes. The back row finishes without setting a result, so the caller receives
 * RESULT_CANCELED. Codes run from 0 to 4 in the order the rows are declared, and the same key and
 * codes are used going in and coming out.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;

public class SetTravelRepeatActivity extends BaseActivity {
    @BindView(R.id.rl_noRepeat)
    RelativeLayout noRepeatLayout;
    @BindView(R.id.iv_noRepeat)
    ImageView noRepeatImage;
    @BindView(R.id.rl_day)
    RelativeLayout dayLayout;
    @BindView(R.id.iv_day)
    ImageView dayImage;
    @BindView(R.id.rl_week)
    RelativeLayout weekLayout;
    @BindView(R.id.iv_week)
    ImageView weekImage;
    @BindView(R.id.rl_month)
    RelativeLayout monthLayout;
    @BindView(R.id.iv_month)
    ImageView monthImage;
    @BindView(R.id.rl_year)
    RelativeLayout yearLayout;
    @BindView(R.id.iv_year)
    ImageView yearImage;
    @BindView(R.id.rl_back)
    RelativeLayout backButton;
    /**
     * Repeat code: 0 no repeat, 1 day, 2 week, 3 month, 4 year. It is seeded from the intent and
     * overwritten by a tap just before it is returned.
     */
    private int repeatType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 得到由上一个界面传递过来的repeatType
        Intent intent = getIntent();
        // With no extra present, the default 0 applies, so the no-repeat row starts selected.
        repeatType = intent.getIntExtra("repeatType", 0);
        // initViews dereferences the @BindView fields, so it must run only once they have been
        // bound; otherwise the first setSelected throws NullPointerException.
        initViews();
    }

    private void initViews() {
        // 上一个界面传递过来的repeatType不同 ，显示在本界面中的选中状态就不同
        if (repeatType == 0) {
            noRepeatImage.setSelected(true);
            dayImage.setSelected(false);
            weekImage.setSelected(false);
            monthImage.setSelected(false);
            yearImage.setSelected(false);
        } else if (repeatType == 1) {
            noRepeatImage.setSelected(false);
            dayImage.setSelected(true);
            weekImage.setSelected(false);
            monthImage.setSelected(false);
            yearImage.setSelected(false);
        } else if (repeatType == 2) {
            noRepeatImage.setSelected(false);
            dayImage.setSelected(false);
            weekImage.setSelected(true);
            monthImage.setSelected(false);
            yearImage.setSelected(false);
        } else if (repeatType == 3) {
            noRepeatImage.setSelected(false);
            dayImage.setSelected(false);
            weekImage.setSelected(false);
            monthImage.setSelected(true);
            yearImage.setSelected(false);
        } else {
            noRepeatImage.setSelected(false);
            dayImage.setSelected(false);
            weekImage.setSelected(false);
            monthImage.setSelected(false);
            yearImage.setSelected(true);
        }

        // Each option handler leaves exactly one icon selected, records its code and returns it.
        // The caller gets the code as the "repeatType" int extra of the result data.
        noRepeatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noRepeatImage.setSelected(true);
                dayImage.setSelected(false);
                weekImage.setSelected(false);
                monthImage.setSelected(false);
                yearImage.setSelected(false);
                repeatType = 0;
                Intent intent = new Intent();
                intent.putExtra("repeatType", repeatType);
                // setResult comes before finish so that the result is delivered when the activity
                // closes.
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        dayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noRepeatImage.setSelected(false);
                dayImage.setSelected(true);
                weekImage.setSelected(false);
                monthImage.setSelected(false);
                yearImage.setSelected(false);
                repeatType = 1;
                Intent intent = new Intent();
                intent.putExtra("repeatType", repeatType);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        weekLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noRepeatImage.setSelected(false);
                dayImage.setSelected(false);
                weekImage.setSelected(true);
                monthImage.setSelected(false);
                yearImage.setSelected(false);
                repeatType = 2;
                Intent intent = new Intent();
                intent.putExtra("repeatType", repeatType);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        monthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noRepeatImage.setSelected(false);
                dayImage.setSelected(false);
                weekImage.setSelected(false);
                monthImage.setSelected(true);
                yearImage.setSelected(false);
                repeatType = 3;
                Intent intent = new Intent();
                intent.putExtra("repeatType", repeatType);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        yearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noRepeatImage.setSelected(false);
                dayImage.setSelected(false);
                weekImage.setSelected(false);
                monthImage.setSelected(false);
                yearImage.setSelected(true);
                // Year always sends back 4, even if the screen was opened with another
                // out-of-range value that displayed as year.
                repeatType = 4;
                Intent intent = new Intent();
                intent.putExtra("repeatType", repeatType);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Back skips setResult, so the caller sees RESULT_CANCELED with no data.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_travel_repeat;
    }
}
