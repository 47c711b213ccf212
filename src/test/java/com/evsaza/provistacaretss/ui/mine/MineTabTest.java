/*
 * Checks the mine tab of MainActivity for a logged-in holder. It covers the name, the account line
 * and the default head image, the rows that open each account screen, and the logout dialog.
 * Logout is checked through the toast, the local login data, the push service, the return to
 * LoginActivity and the cleared server token.
 */
package com.evsaza.provistacaretss.ui.mine;

import android.content.Intent;
import android.widget.ImageView;

import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.ui.MainActivity;
import com.evsaza.provistacaretss.ui.mine.activity.AboutActivity;
import com.evsaza.provistacaretss.ui.mine.activity.AccountTransferActivity;
import com.evsaza.provistacaretss.ui.mine.activity.ChangePasswordActivity;
import com.evsaza.provistacaretss.ui.mine.activity.LoginActivity;
import com.evsaza.provistacaretss.ui.mine.activity.MineLanguageActivity;
import com.evsaza.provistacaretss.ui.mine.activity.MineProfileActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jpush.android.api.JPushInterface;

import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab (MineFragment) as MainActivity shows it. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void loggedIn() {
        // Every test starts logged in, so the tab has an account to show.
        logIn(HOLDER);
    }

    @Test
    public void showsTheAccountAndItsRowsOpenTheAccountScreens() {
        MainActivity main = main(R.id.rb_mine);

        assertEquals("Demo", shown(main, R.id.tv_name));
        // The account line is the account label text joined directly to the number, with nothing
        // between them.
        assertEquals(text(R.string.account) + HOLDER, shown(main, R.id.tv_account));
        // With no head image set on the account, the tab shows the default drawable
        // icon_user_main.
        assertEquals(R.drawable.icon_user_main,
                shadowOf(((ImageView) find(main, R.id.iv_image)).getDrawable()).getCreatedFromResId());

        click(main, R.id.rl_editProfile);
        Intent profile = nextStarted();
        assertEquals(MineProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("Demo", profile.getStringExtra("userName"));
        // rows and screens are paired by index, so both arrays must keep the same order and
        // length.
        int[] rows = {R.id.ll_changePassword, R.id.ll_language, R.id.ll_transfer, R.id.ll_about};
        Class<?>[] screens = {ChangePasswordActivity.class, MineLanguageActivity.class, AccountTransferActivity.class,
                AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void logOutAfterTheDialog() {
        MainActivity main = main(R.id.rb_mine);

        click(main, R.id.btn_logout);
        assertTrue(dialogShows(text(R.string.do_you_decide_to_quit_now)));
        // Confirming in the dialog carries out the logout, and all the checks below run after it.
        clickInDialog(text(R.string.confirm_1));

        assertEquals(text(R.string.logout_success), toast());
        assertFalse(LoginManager.getInstance().hasUserInfo(main));
        assertTrue(JPushInterface.sStopped);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // The token is cleared on the server as well as in the local login data.
        assertNull(server.store().account("86", HOLDER).token);
    }
}
