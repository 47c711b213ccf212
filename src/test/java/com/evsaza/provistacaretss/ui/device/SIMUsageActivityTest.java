package com.evsaza.provistacaretss.ui.device;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evsaza.provistacaretss.MainScreens;
import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.ui.device.activity.SIMUsageActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.evsaza.provistacaretss.MainScreens.HOLDER;
import static com.evsaza.provistacaretss.MainScreens.WATCH_2G;
import static com.evsaza.provistacaretss.MainScreens.click;
import static com.evsaza.provistacaretss.MainScreens.find;
import static com.evsaza.provistacaretss.MainScreens.string;
import static com.evsaza.provistacaretss.MainScreens.text;
import static com.evsaza.provistacaretss.MainScreens.toast;
import static org.junit.Assert.assertEquals;

/** SIM balance and traffic, opened from the device tab's row. */
@RunWith(RobolectricTestRunner.class)
public class SIMUsageActivityTest {
    @Rule
    public ServerRule server = new ServerRule();
    @Rule
    public MainScreens.Close close = new MainScreens.Close();

    @Before
    public void logIn() {
        MainScreens.logIn(HOLDER);
    }

    @Test
    public void simBalanceAndTrafficAsTheOperatorAnswersThem() {
        SIMUsageActivity sim = AboutDeviceActivityTest.fromDeviceTab(R.id.ll_simUsage, SIMUsageActivity.class);
        assertEquals("Grandpa" + string(R.string.online), text(sim, R.id.tv_nickNameAndIsOnline));

        click(sim, R.id.tv_balance);
        assertEquals(string(R.string.send_success), toast());
        click(sim, R.id.tv_traffic);

        SIMUsageActivity again = MainScreens.open(SIMUsageActivity.class);
        RecyclerView list = (RecyclerView) find(again, R.id.rv_messageList);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("Data left: 1.20 GB", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_content));
        assertEquals("Balance: 35.20 CNY", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_content));

        BindDeviceManager.getInstance().saveDeviceId(sim, WATCH_2G);
        SIMUsageActivity offline = MainScreens.open(SIMUsageActivity.class);
        click(offline, R.id.tv_balance);
        assertEquals(string(R.string.send_failure), toast());
    }
}
