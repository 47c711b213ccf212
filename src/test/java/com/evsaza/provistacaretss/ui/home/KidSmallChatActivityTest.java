/*
 * Logs the holder in with a type-4 watch, opens the kid chat entry screen and checks which avatar
 * images it loads. It then checks that the group row and the personal row each start
 * KidSmallChatDetailsActivity, told apart only by the "smallChat" extra.
 */
package com.evsaza.provistacaretss.ui.home;

import android.content.Intent;
import android.widget.ImageView;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.ui.home.activity.KidSmallChatActivity;
import com.evsaza.provistacaretss.ui.home.activity.KidSmallChatDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The kid chat's entries (KidSmallChatActivity, the home drawer's rl_kidChat for type-4 watches). */
@RunWith(RobolectricTestRunner.class)
public class KidSmallChatActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Compares images by the resource id Robolectric records when a drawable is inflated, not by
     * pixels. A slot with no drawable is checked with assertNull instead, as iv_group2 is.
     */
    private static int drawableOf(KidSmallChatActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theGroupShowsItsMembersAndBothEntriesOpenTheChat() {
        logIn(HOLDER, WATCH_4G, 1);
        KidSmallChatActivity activity = open(KidSmallChatActivity.class);

        // one member (the account, without a photo); the watch has no photo either
        assertEquals(R.drawable.icon_group_chat_nobody, drawableOf(activity, R.id.iv_group1));
        // With a single member the second group slot gets no drawable at all, so it is tested for
        // null rather than through drawableOf.
        assertNull(((ImageView) activity.findViewById(R.id.iv_group2)).getDrawable());
        assertEquals(R.drawable.icon_user_main, drawableOf(activity, R.id.iv_personalImage));

        click(activity, R.id.ll_group);
        // getNextStartedActivity removes the intent it returns, so the read after the personal
        // click yields that row's intent and not the group's again.
        Intent group = shadowOf(activity).getNextStartedActivity();
        assertEquals(KidSmallChatDetailsActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("groupChat", group.getStringExtra("smallChat"));
        click(activity, R.id.ll_personal);
        assertEquals("personal", shadowOf(activity).getNextStartedActivity().getStringExtra("smallChat"));
    }
}
