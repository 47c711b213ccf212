/*
 * Shows a list of time zones read from the timezone.json asset and hands the one the user taps
 * back to the screen that started it. initViews parses the asset with Gson into one TimeZoneModel.
 * setTimeZone then picks the English, simplified or traditional list from the app language
 * setting, using the system locale when that setting is 0, and attaches an adapter and a click
 * listener that read the same list. A tap returns the item text and its UTC offset in seconds,
 * from getPeriod, through setResult, and the activity then finishes.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.customview.MyTitleBar;
import com.evsaza.provistacaretss.ui.home.adapter.TimeZoneChooseAdapterEnglish;
import com.evsaza.provistacaretss.ui.home.adapter.TimeZoneChooseAdapterSimplified;
import com.evsaza.provistacaretss.ui.home.adapter.TimeZoneChooseAdapterTraditional;
import com.evsaza.provistacaretss.ui.home.model.TimeZoneModel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;

/**
 * <br>类描述:时区切换
 */
public class TimeZoneChooseActivity extends BaseActivity {

    /**
     * These fields are package-private so that TimeZoneChooseActivity_ViewBinding can assign them
     * from R.id.myTitleBar and R.id.lv_timeStampList. They stay null until that binding runs.
     */
    MyTitleBar myTitleBar;
    ListView listView;

    /**
     * Parsed once in initViews and read again inside every click listener. It must stay the same
     * object the current adapter was built from, so that positions line up.
     */
    private TimeZoneModel timeZoneModel;
    /**
     * Only the adapter for the chosen language is ever created. setTimeZone runs a single branch,
     * so the other two adapter fields stay null.
     */
    private TimeZoneChooseAdapterEnglish adapterEnglish;
    private TimeZoneChooseAdapterSimplified adapterSimplified;
    private TimeZoneChooseAdapterTraditional adapterTraditional;

    @Override
    protected int getLayoutId() {
        // This layout must contain the myTitleBar and lv_timeStampList ids that the view binding
        // looks up. A missing id or a wrong view type makes the required lookup throw.
        return R.layout.activity_home_time_zone_choose;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must already be bound by the time super.onCreate returns. Otherwise myTitleBar
        // is still null here and this call fails.
        myTitleBar.showBackButton(true);
        initViews();
    }

    private void initViews() {
        Gson gson = new Gson();
        // Reads the whole asset as one string and maps it onto TimeZoneModel. All three language
        // lists used later come from this single object.
        timeZoneModel = gson.fromJson(getJson("timezone.json", this), TimeZoneModel.class);
        // This must run after timeZoneModel is assigned, because every branch of setTimeZone and
        // every click listener reads it.
        setTimeZone();
    }

    /**
     * get time zone file from assets
     */
    public static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        // Any failure to open or read, such as a missing asset, is caught below. The caller then
        // gets whatever text was read so far, which is an empty string if the open itself failed.
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                // readLine strips line terminators, so the lines are concatenated with no
                // separator. That keeps JSON structure intact, since its whitespace between tokens
                // is optional. The bytes are decoded with the platform default charset.
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (Exception e) {
            // Errors are only logged, so this method never throws to its caller.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Chooses one list from getAPPLanguage: 0 follows the system locale, 1 uses the simplified
     * list, 2 the traditional list and any other value the English list. In each branch the
     * adapter and the click listener use the same list, so row p in the ListView maps to item p of
     * that list.
     */
    private void setTimeZone() {
        if (BindDeviceManager.getInstance().getAPPLanguage(TimeZoneChooseActivity.this) == 0) {
            // getDisplayLanguage returns the language name as written in the default locale. So
            // "中文" matches only when the system language is Chinese and is shown under that name.
            // Every other system language falls through to the English list.
            if (Locale.getDefault().getDisplayLanguage().equals("中文")) {
                // Among Chinese locales, only the display country "台灣" selects the traditional
                // list. Every other Chinese locale gets the simplified list.
                if (Locale.getDefault().getDisplayCountry().equals("台灣")) {
                    //繁体
                    adapterTraditional = new TimeZoneChooseAdapterTraditional(timeZoneModel.getStringarray_trad(), TimeZoneChooseActivity.this);
                    listView.setAdapter(adapterTraditional);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent();
                            // timeZoneName carries the full item text. period carries the offset
                            // in seconds that getPeriod derives from that same text.
                            intent.putExtra("timeZoneName", timeZoneModel.getStringarray_trad().getItem().get(position));
                            intent.putExtra("period", getPeriod(timeZoneModel.getStringarray_trad().getItem().get(position)));
                            // The result is set before finish so that the caller receives this
                            // intent together with RESULT_OK.
                            TimeZoneChooseActivity.this.setResult(RESULT_OK, intent);
                            TimeZoneChooseActivity.this.finish();
                        }
                    });
                } else {
                    //简体
                    adapterSimplified = new TimeZoneChooseAdapterSimplified(timeZoneModel.getStringarray_simp(), TimeZoneChooseActivity.this);
                    // Same wiring as the traditional branch above, but every lookup goes through
                    // getStringarray_simp.
                    listView.setAdapter(adapterSimplified);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent();
                            intent.putExtra("timeZoneName", timeZoneModel.getStringarray_simp().getItem().get(position));
                            intent.putExtra("period", getPeriod(timeZoneModel.getStringarray_simp().getItem().get(position)));
                            TimeZoneChooseActivity.this.setResult(RESULT_OK, intent);
                            TimeZoneChooseActivity.this.finish();
                        }
                    });
                }
            } else {
                //英文
                adapterEnglish = new TimeZoneChooseAdapterEnglish(timeZoneModel.getStringarray_eng(), TimeZoneChooseActivity.this);
                // Used when the app setting is 0 and the system language is anything other than
                // Chinese.
                listView.setAdapter(adapterEnglish);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent();
                        intent.putExtra("timeZoneName", timeZoneModel.getStringarray_eng().getItem().get(position));
                        intent.putExtra("period", getPeriod(timeZoneModel.getStringarray_eng().getItem().get(position)));
                        TimeZoneChooseActivity.this.setResult(RESULT_OK, intent);
                        TimeZoneChooseActivity.this.finish();
                    }
                });
            }
        } else if (BindDeviceManager.getInstance().getAPPLanguage(TimeZoneChooseActivity.this) == 1) {
            //简体
            adapterSimplified = new TimeZoneChooseAdapterSimplified(timeZoneModel.getStringarray_simp(), TimeZoneChooseActivity.this);
            // A setting of 1 skips the locale check entirely and always shows the simplified list.
            listView.setAdapter(adapterSimplified);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    intent.putExtra("timeZoneName", timeZoneModel.getStringarray_simp().getItem().get(position));
                    intent.putExtra("period", getPeriod(timeZoneModel.getStringarray_simp().getItem().get(position)));
                    TimeZoneChooseActivity.this.setResult(RESULT_OK, intent);
                    TimeZoneChooseActivity.this.finish();
                }
            });
        } else if (BindDeviceManager.getInstance().getAPPLanguage(TimeZoneChooseActivity.this) == 2) {
            //繁体
            adapterTraditional = new TimeZoneChooseAdapterTraditional(timeZoneModel.getStringarray_trad(), TimeZoneChooseActivity.this);
            // A setting of 2 always shows the traditional list, whatever the system locale is.
            listView.setAdapter(adapterTraditional);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    intent.putExtra("timeZoneName", timeZoneModel.getStringarray_trad().getItem().get(position));
                    intent.putExtra("period", getPeriod(timeZoneModel.getStringarray_trad().getItem().get(position)));
                    TimeZoneChooseActivity.this.setResult(RESULT_OK, intent);
                    TimeZoneChooseActivity.this.finish();
                }
            });
        } else {
            //英文
            adapterEnglish = new TimeZoneChooseAdapterEnglish(timeZoneModel.getStringarray_eng(), TimeZoneChooseActivity.this);
            // Any setting other than 0, 1 or 2, including negative values, ends up on the English
            // list.
            listView.setAdapter(adapterEnglish);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    // The position is valid for the English list because the adapter was built
                    // from that same list.
                    intent.putExtra("timeZoneName", timeZoneModel.getStringarray_eng().getItem().get(position));
                    intent.putExtra("period", getPeriod(timeZoneModel.getStringarray_eng().getItem().get(position)));
                    TimeZoneChooseActivity.this.setResult(RESULT_OK, intent);
                    TimeZoneChooseActivity.this.finish();
                }
            });
        }
    }

    /**
     * Turns an item containing a label such as "(UTC+05:30)" into its offset in seconds, as a
     * decimal string. The item must contain a "(" that comes before a ")", or substring throws.
     */
    private String getPeriod(String timeZone) {
        int b = timeZone.indexOf("(");
        int e = timeZone.indexOf(")");
        // The label is the text between the first "(" and the first ")". For an item containing
        // "(UTC+09:30)", b and e bracket "UTC+09:30", which the switch maps to 34200.
        String s = timeZone.substring(b + 1, e);

        // unknown offsets fall back to UTC+08:00
        String period = "28800";
        // Each value equals hours*3600 + minutes*60, carrying the sign of the offset. For example,
        // UTC+05:45 gives 5*3600 + 45*60 = 20700. Matching is exact and case-sensitive.
        switch (s) {
            // A bare "UTC" label and "UTC+00:00" both give 0.
            case "UTC":
                period = "0";
                break;
            case "UTC+00:00":
                period = "0";
                break;
            case "UTC+01:00":
                period = "3600";
                break;
            case "UTC+01:30":
                period = "5400";
                break;
            case "UTC+01:45":
                period = "6300";
                break;
            case "UTC+02:00":
                period = "7200";
                break;
            case "UTC+02:30":
                period = "9000";
                break;
            case "UTC+02:45":
                period = "9900";
                break;
            case "UTC+03:00":
                period = "10800";
                break;
            case "UTC+03:30":
                period = "12600";
                break;
            case "UTC+03:45":
                period = "13500";
                break;
            case "UTC+04:00":
                period = "14400";
                break;
            case "UTC+04:30":
                period = "16200";
                break;
            case "UTC+04:45":
                period = "17100";
                break;
            case "UTC+05:00":
                period = "18000";
                break;
            case "UTC+05:30":
                period = "19800";
                break;
            case "UTC+05:45":
                period = "20700";
                break;
            case "UTC+06:00":
                period = "21600";
                break;
            case "UTC+06:30":
                period = "23400";
                break;
            case "UTC+06:45":
                period = "24300";
                break;
            case "UTC+07:00":
                period = "25200";
                break;
            case "UTC+07:30":
                period = "27000";
                break;
            case "UTC+07:45":
                period = "27900";
                break;
            case "UTC+08:00":
                period = "28800";
                break;
            case "UTC+08:30":
                period = "30600";
                break;
            case "UTC+08:45":
                period = "31500";
                break;
            case "UTC+09:00":
                period = "32400";
                break;
            case "UTC+09:30":
                period = "34200";
                break;
            case "UTC+09:45":
                period = "35100";
                break;
            case "UTC+10:00":
                period = "36000";
                break;
            case "UTC+10:30":
                period = "37800";
                break;
            case "UTC+10:45":
                period = "38700";
                break;
            case "UTC+11:00":
                period = "39600";
                break;
            case "UTC+11:30":
                period = "41400";
                break;
            case "UTC+11:45":
                period = "42300";
                break;
            case "UTC+12:00":
                period = "43200";
                break;
            case "UTC+12:30":
                period = "45000";
                break;
            case "UTC+12:45":
                period = "45900";
                break;
            // Negative offsets mirror the positive cases with a leading minus. For example,
            // UTC-03:30 gives -(3*3600 + 30*60) = -12600.
            case "UTC-01:00":
                period = "-3600";
                break;
            case "UTC-01:30":
                period = "-5400";
                break;
            case "UTC-01:45":
                period = "-6300";
                break;
            case "UTC-02:00":
                period = "-7200";
                break;
            case "UTC-02:30":
                period = "-9000";
                break;
            case "UTC-02:45":
                period = "-9900";
                break;
            case "UTC-03:00":
                period = "-10800";
                break;
            case "UTC-03:30":
                period = "-12600";
                break;
            case "UTC-03:45":
                period = "-13500";
                break;
            case "UTC-04:00":
                period = "-14400";
                break;
            case "UTC-04:30":
                period = "-16200";
                break;
            case "UTC-04:45":
                period = "-17100";
                break;
            case "UTC-05:00":
                period = "-18000";
                break;
            case "UTC-05:30":
                period = "-19800";
                break;
            case "UTC-05:45":
                period = "-20700";
                break;
            case "UTC-06:00":
                period = "-21600";
                break;
            case "UTC-06:30":
                period = "-23400";
                break;
            case "UTC-06:45":
                period = "-24300";
                break;
            case "UTC-07:00":
                period = "-25200";
                break;
            case "UTC-07:30":
                period = "-27000";
                break;
            case "UTC-07:45":
                period = "-27900";
                break;
            case "UTC-08:00":
                period = "-28800";
                break;
            case "UTC-08:30":
                period = "-30600";
                break;
            case "UTC-08:45":
                period = "-31500";
                break;
            case "UTC-09:00":
                period = "-32400";
                break;
            case "UTC-09:30":
                period = "-34200";
                break;
            case "UTC-09:45":
                period = "-35100";
                break;
            case "UTC-10:00":
                period = "-36000";
                break;
            case "UTC-10:30":
                period = "-37800";
                break;
            case "UTC-10:45":
                period = "-38700";
                break;
            case "UTC-11:00":
                period = "-39600";
                break;
            case "UTC-11:30":
                period = "-41400";
                break;
            case "UTC-11:45":
                period = "-42300";
                break;
            case "UTC-12:00":
                period = "-43200";
                break;
            case "UTC-12:30":
                period = "-45000";
                break;
            case "UTC-12:45":
                period = "-45900";
                break;
            // Any label not matched above keeps the value assigned before the switch. That
            // includes one with different spacing or a different format.
            default:
                break;
        }
        // Returned as a String rather than a number, so the caller receives period as a string
        // extra.
        return period;
    }
}
