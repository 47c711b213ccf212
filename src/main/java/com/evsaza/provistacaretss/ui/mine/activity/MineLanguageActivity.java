package com.evsaza.provistacaretss.ui.mine.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.customview.MyTitleBar;

import java.util.Locale;

/**
 * The app's language: 0 follows the system, 1 simplified Chinese, 2 traditional Chinese,
 * 3 English, 4 French, as SplashActivity reads it. A choice is stored and applied, and the app
 * starts again from its launcher so that every screen shows it.
 */
public class MineLanguageActivity extends BaseActivity {
    // The buttons in the order of the language codes.
    private static final int[] BUTTONS = {R.id.rb_followSystem, R.id.rb_simplifiedChinese,
            R.id.rb_traditionalChinese, R.id.rb_english, R.id.rb_french};
    private static final Locale[] LOCALES = {null, Locale.SIMPLIFIED_CHINESE,
            Locale.TRADITIONAL_CHINESE, Locale.ENGLISH, Locale.FRANCE};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_language;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyTitleBar myTitleBar = findViewById(R.id.myTitleBar);
        myTitleBar.showBackButton(true);

        RadioGroup languageGroup = findViewById(R.id.rg_language);
        languageGroup.check(BUTTONS[BindDeviceManager.getInstance().getAPPLanguage(this)]);
        languageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < BUTTONS.length; i++) {
                    if (BUTTONS[i] == checkedId) {
                        changeLanguage(i);
                    }
                }
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setPackage(getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }

    // Stores the code and applies its locale, as SplashActivity.changeLanguage does.
    private void changeLanguage(int type) {
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        config.locale = type == 0 ? Locale.getDefault() : LOCALES[type];
        BindDeviceManager.getInstance().saveAPPLanguage(this, type);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
