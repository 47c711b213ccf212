/*
 * Hosts a bottom tab bar whose radio buttons switch among five fragment fields, all placed in the
 * fl_show container. A fresh start adds only the home fragment that matches the stored map type.
 * Later tab selections hide every fragment created so far, then show the chosen one or create it
 * and add it under a fixed tag. After recreation the fragments are found again by those tags
 * instead of being rebuilt. The back key needs two presses within two seconds before
 * removeALLActivity is called.
 */
package com.evsaza.provistacaretss.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.ui.device.fragment.DeviceFragment;
import com.evsaza.provistacaretss.ui.discover.fragment.DiscoverFragment;
import com.evsaza.provistacaretss.ui.home.fragment.HomeFragment;
import com.evsaza.provistacaretss.ui.home.fragment.HomeFragmentGoogle;
import com.evsaza.provistacaretss.ui.mine.fragment.MineFragment;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * These view fields are package-private so that MainActivity_ViewBinding can assign them from
     * the ids fl_show, rb_home, rb_map, rb_function, rb_mine and rg_tab.
     */
    FrameLayout showFrameLayout;
    RadioButton homeRadioButton;
    RadioButton mapRadioButton;
    RadioButton functionRadioButton;
    RadioButton mineRadioButton;
    RadioGroup tabBar;
    private DeviceFragment deviceFragment;
    private HomeFragment homeFragment;
    private DiscoverFragment discoverFragment;
    private MineFragment mineFragment;
    /**
     * Set either by initFragment or by the restore branch of onCreate, and onCheckedChanged needs
     * it, so it must be set before any tab change.
     */
    private FragmentManager manager;
    /**
     * Used only by initFragment, because onCheckedChanged declares a local variable of the same
     * name that shadows this field.
     */
    private FragmentTransaction transaction;
    /**
     * Time in milliseconds of the last back press that showed the toast. It starts at 0, so the
     * first press always shows the toast.
     */
    private long mExitTime;
    private HomeFragmentGoogle homeFragmentGoogle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((RadioButton) tabBar.getChildAt(0)).setChecked(true);
        // The listener is registered only after the initial check so that this check cannot start
        // a transaction while manager is still null.
        tabBar.setOnCheckedChangeListener(this);
        Log.d("GetAllDevice","onCreate------>");
        // Since the listener was not fired for the initial check, the home fragment is added here
        // instead. After recreation the tab fragments are restored by the fragment manager, so
        // they are looked up by tag.
        if (savedInstanceState == null) {
            initFragment();
        } else {
            manager = getSupportFragmentManager();
            homeFragment = (HomeFragment) manager.findFragmentByTag("home");
            homeFragmentGoogle = (HomeFragmentGoogle) manager.findFragmentByTag("homeGoogle");
            deviceFragment = (DeviceFragment) manager.findFragmentByTag("device");
            discoverFragment = (DiscoverFragment) manager.findFragmentByTag("discover");
            mineFragment = (MineFragment) manager.findFragmentByTag("mine");
        }
    }

    /**
     * Must run only on a fresh start, because it adds the home fragment without looking for one
     * already stored under the same tag.
     */
    private void initFragment() {
        Log.d("GetAllDevice","homeFragment------>");
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        // The stored map type decides which of the two home fragments is added. Only that
        // instance is created and placed in fl_show.
        if (BindDeviceManager.getInstance().getMapType(MainActivity.this).equals("GoogleMap")){
          homeFragmentGoogle = HomeFragmentGoogle.newInstance();
          transaction.add(R.id.fl_show, homeFragmentGoogle, "homeGoogle");
        }else{
            homeFragment = HomeFragment.newInstance();
            transaction.add(R.id.fl_show, homeFragment, "home");
        }

        // commit only schedules the transaction, so the fragment is attached later on the main
        // thread, not before this method returns.
        transaction.commit();
    }

    /**
     * Every tab fragment, the home fragment of each map type included, is created on its first
     * selection (or restored by the fragment manager), so each one may still be null here.
     */
    private void hideAll(FragmentTransaction tran) {
        // A null transaction is ignored. Each fragment field is hidden only if it is non-null, so
        // fragments not yet created are skipped.
        if (tran == null) {
            return;
        }
        if (homeFragment != null) {
            tran.hide(homeFragment);
        }
        if (homeFragmentGoogle != null) {
            tran.hide(homeFragmentGoogle);
        }
        if (deviceFragment != null) {
            tran.hide(deviceFragment);
        }
        if (discoverFragment != null) {
            tran.hide(discoverFragment);
        }
        if (mineFragment != null) {
            tran.hide(mineFragment);
        }
    }

    /**
     * Each case follows the same pattern: begin a transaction, hide all fragments, show or create
     * the tab's fragment, then commit. Hiding rather than replacing keeps each fragment alive
     * between switches. For example, the first rb_map selection creates DeviceFragment and adds it
     * as "device"; the next rb_map selection only shows it.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_home:
                FragmentTransaction transaction = manager.beginTransaction();
                hideAll(transaction);
               // The map type is read again on every home selection. If it differs from the type
               // at start, the other home fragment is created and added here, and the earlier one
               // stays in fl_show, hidden.
               if (BindDeviceManager.getInstance().getMapType(MainActivity.this).equals("GoogleMap")){
                   if (homeFragmentGoogle != null) {
                       transaction.show(homeFragmentGoogle);
                   } else {
                       homeFragmentGoogle = HomeFragmentGoogle.newInstance();
                       Log.d("GetAllDevice","homeFragment------>");
                       transaction.add(R.id.fl_show, homeFragmentGoogle, "homeGoogle");
                   }
               }else{
                   if (homeFragment != null) {
                       transaction.show(homeFragment);
                   } else {
                       homeFragment = HomeFragment.newInstance();
                       Log.d("GetAllDevice","homeFragment------>");
                       transaction.add(R.id.fl_show, homeFragment, "home");
                   }
               }
                transaction.commit();
                break;
            case R.id.rb_map:
                // This reuses the local declared in the rb_home case, since all cases share one
                // scope, so the variable is assigned here rather than declared again.
                transaction = manager.beginTransaction();
                hideAll(transaction);
                if (deviceFragment != null) {
                    transaction.show(deviceFragment);
                } else {
                    deviceFragment = DeviceFragment.newInstance();
                    Log.d("GetAllDevice","deviceFragment------>");
                    transaction.add(R.id.fl_show, deviceFragment, "device");
                }
                transaction.commit();
                break;
            case R.id.rb_function:
                transaction = manager.beginTransaction();
                hideAll(transaction);
                if (discoverFragment != null) {
                    transaction.show(discoverFragment);
                } else {
                    discoverFragment = DiscoverFragment.newInstance();
                    Log.d("GetAllDevice","discoverFragment------>");
                    transaction.add(R.id.fl_show, discoverFragment, "discover");
                }
                transaction.commit();
                break;

            case R.id.rb_mine:
                transaction = manager.beginTransaction();
                hideAll(transaction);
                if (mineFragment != null) {
                    transaction.show(mineFragment);
                } else {
                    mineFragment = MineFragment.newInstance();
                    Log.d("GetAllDevice","mineFragment------>");
                    transaction.add(R.id.fl_show, mineFragment, "mine");
                }
                transaction.commit();
                break;

        }
    }

    private void goHome() {
        // Suppose the toast was shown at t=10000. A press at 11500 gives 1500, which is not over
        // 2000, so removeALLActivity runs. A press at 13000 gives 3000, so the toast shows again
        // and the timer restarts.
        if (System.currentTimeMillis() - mExitTime > 2000) {
            Toast.makeText(this, getResources().getString(R.string.press_again_to_exit_ProVistaCare), Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            removeALLActivity();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the back key, so the default back handling never runs. Every
        // other key goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goHome();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * These three lifecycle overrides only call super and write a log line under one tag.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Log.d("MainActivity11111","onStart------>");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("MainActivity11111","onStop------>");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("MainActivity11111","onDestroy------>");
    }
}
