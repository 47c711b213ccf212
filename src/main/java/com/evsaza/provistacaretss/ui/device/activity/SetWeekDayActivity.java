/*
 * Shows seven toggleable rows, each with a check image, and returns the chosen set to the calling
 * activity as flags. onCreate reads a seven-character pattern from the "repeat" extra, and getData
 * uses it to set every row's image, boolean and "0"/"1" string before the click listeners are
 * attached. Each row click flips its own fields and its image, while confirm joins the seven
 * strings into one pattern and hands it back with RESULT_OK. The back row closes the screen
 * without setting a result.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;

public class SetWeekDayActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout backButton;
    @BindView(R.id.btn_confirm)
    Button confirm;
    @BindView(R.id.ll_1)
    LinearLayout linearLayout1;
    @BindView(R.id.iv_1)
    ImageView imageView1;
    @BindView(R.id.ll_2)
    LinearLayout linearLayout2;
    @BindView(R.id.iv_2)
    ImageView imageView2;
    @BindView(R.id.ll_3)
    LinearLayout linearLayout3;
    @BindView(R.id.iv_3)
    ImageView imageView3;
    @BindView(R.id.ll_4)
    LinearLayout linearLayout4;
    @BindView(R.id.iv_4)
    ImageView imageView4;
    @BindView(R.id.ll_5)
    LinearLayout linearLayout5;
    @BindView(R.id.iv_5)
    ImageView imageView5;
    @BindView(R.id.ll_6)
    LinearLayout linearLayout6;
    @BindView(R.id.iv_6)
    ImageView imageView6;
    @BindView(R.id.ll_7)
    LinearLayout linearLayout7;
    @BindView(R.id.iv_7)
    ImageView imageView7;

    /**
     * Selection state per row. Each isSelectedN is true exactly when weekN is "1" and imageViewN
     * is VISIBLE, and every branch below sets all three together, so changing one without the
     * others lets the check image drift from the returned pattern.
     */
    private boolean isSelected1=false;
    private boolean isSelected2=false;
    private boolean isSelected3=false;
    private boolean isSelected4=false;
    private boolean isSelected5=false;
    private boolean isSelected6=false;
    private boolean isSelected7=false;
    /**
     * Incoming pattern from the "repeat" extra; getData needs it non-null and at least seven
     * characters long.
     */
    private String repeatType;

    /**
     * One-character flags, "1" selected and "0" not, joined in order 1 to 7 on confirm; they start
     * as "0" but getData overwrites every one of them.
     */
    private String week1="0";
    private String week2="0";
    private String week3="0";
    private String week4="0";
    private String week5="0";
    private String week6="0";
    private String week7="0";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_set_week_day;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before initViews because getData, its first step, parses this value.
        repeatType = getIntent().getStringExtra("repeat");
        initViews();
    }

    private void initViews() {
        // Initial state is applied before any listener exists, so the first click always toggles
        // from the state the caller passed in.
        getData();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No setResult happens here, so the caller receives the default canceled result
                // and no extras.
                finish();
            }
        });

        linearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: a selected row is cleared and hides its check, an unselected row is set
                // and shows it; rows 2 to 7 repeat this with their own fields.
                if (isSelected1){
                    imageView1.setVisibility(View.INVISIBLE);
                    isSelected1=false;
                    week1="0";
                }else{
                    imageView1.setVisibility(View.VISIBLE);
                    isSelected1=true;
                    week1="1";
                }
            }
        });

        linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelected2){
                    imageView2.setVisibility(View.INVISIBLE);
                    isSelected2=false;
                    week2="0";
                }else{
                    imageView2.setVisibility(View.VISIBLE);
                    isSelected2=true;
                    week2="1";
                }
            }
        });
        linearLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelected3){
                    imageView3.setVisibility(View.INVISIBLE);
                    isSelected3=false;
                    week3="0";
                }else{
                    imageView3.setVisibility(View.VISIBLE);
                    isSelected3=true;
                    week3="1";
                }
            }
        });
        linearLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelected4){
                    imageView4.setVisibility(View.INVISIBLE);
                    isSelected4=false;
                    week4="0";
                }else{
                    imageView4.setVisibility(View.VISIBLE);
                    isSelected4=true;
                    week4="1";
                }
            }
        });
        linearLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelected5){
                    imageView5.setVisibility(View.INVISIBLE);
                    isSelected5=false;
                    week5="0";
                }else{
                    imageView5.setVisibility(View.VISIBLE);
                    isSelected5=true;
                    week5="1";
                }
            }
        });
        linearLayout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelected6){
                    imageView6.setVisibility(View.INVISIBLE);
                    isSelected6=false;
                    week6="0";
                }else{
                    imageView6.setVisibility(View.VISIBLE);
                    isSelected6=true;
                    week6="1";
                }
            }
        });
        linearLayout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelected7){
                    imageView7.setVisibility(View.INVISIBLE);
                    isSelected7=false;
                    week7="0";
                }else{
                    imageView7.setVisibility(View.VISIBLE);
                    isSelected7=true;
                    week7="1";
                }
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position N holds weekN; for example rows 2 and 7 selected with the rest cleared
                // gives "0100001".
                String week = week1+week2+week3+week4+week5+week6+week7;

                Intent intent = new Intent();
                // The joined pattern and each single flag are both sent, so the caller may read
                // either form.
                intent.putExtra("weekday", week);
                intent.putExtra("weekday1", week1);
                intent.putExtra("weekday2", week2);
                intent.putExtra("weekday3", week3);
                intent.putExtra("weekday4", week4);
                intent.putExtra("weekday5", week5);
                intent.putExtra("weekday6", week6);
                intent.putExtra("weekday7", week7);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    private void getData() {
        // Characters at indexes 0 to 5 are taken one at a time; a null string throws
        // NullPointerException and one shorter than seven throws StringIndexOutOfBoundsException.
        String s1 = repeatType.substring(0,1);
        String s2 = repeatType.substring(1,2);
        String s3 = repeatType.substring(2,3);
        String s4 = repeatType.substring(3,4);
        String s5 = repeatType.substring(4,5);
        String s6 = repeatType.substring(5,6);
        // substring(6) takes everything from index 6 to the end, so with a longer input s7 has
        // several characters and never equals "1", leaving row 7 cleared.
        String s7 = repeatType.substring(6);


        // Only the exact character "1" selects a row; any other character, such as "0" or "2",
        // clears it. Example: "1010000" shows checks on rows 1 and 3 and sets week1 and week3 to
        // "1", all others to "0".
        if (s1.equals("1")){
            imageView1.setVisibility(View.VISIBLE);
            isSelected1=true;
            week1="1";
        }else{
            imageView1.setVisibility(View.INVISIBLE);
            isSelected1=false;
            week1="0";
        }

        if (s2.equals("1")){
            imageView2.setVisibility(View.VISIBLE);
            isSelected2=true;
            week2="1";
        }else{
            imageView2.setVisibility(View.INVISIBLE);
            isSelected2=false;
            week2="0";
        }

        if (s3.equals("1")){
            imageView3.setVisibility(View.VISIBLE);
            isSelected3=true;
            week3="1";
        }else{
            imageView3.setVisibility(View.INVISIBLE);
            isSelected3=false;
            week3="0";
        }

        if (s4.equals("1")){
            imageView4.setVisibility(View.VISIBLE);
            isSelected4=true;
            week4="1";
        }else{
            imageView4.setVisibility(View.INVISIBLE);
            isSelected4=false;
            week4="0";
        }

        if (s5.equals("1")){
            imageView5.setVisibility(View.VISIBLE);
            isSelected5=true;
            week5="1";
        }else{
            imageView5.setVisibility(View.INVISIBLE);
            isSelected5=false;
            week5="0";
        }

        if (s6.equals("1")){
            imageView6.setVisibility(View.VISIBLE);
            isSelected6=true;
            week6="1";
        }else{
            imageView6.setVisibility(View.INVISIBLE);
            isSelected6=false;
            week6="0";
        }

        if (s7.equals("1")){
            imageView7.setVisibility(View.VISIBLE);
            isSelected7=true;
            week7="1";
        }else{
            imageView7.setVisibility(View.INVISIBLE);
            isSelected7=false;
            week7="0";
        }


    }
}
