/*
 * Drives the kid chat screen end to end against the server rule's chat routes. Each test logs in
 * to the 4G watch, opens the screen in personal or group mode, acts through clicks, touch events
 * and activity results, then checks both the messages held in the store's ChatRoutes state and the
 * rows the RecyclerView draws. Helpers read the stored messages, pick the newest row, feed a
 * camera result under request 26 and write small files for the media to upload. MediaManager is
 * released after each test so playback started in one test does not carry into the next.
 */
package com.evsaza.provistacaretss.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.customview.MediaManager;
import com.evsaza.provistacaretss.ui.home.activity.KidSmallChatDetailsActivity;
import com.evsaza.provistacaretss.ui.home.activity.SmallChatPlayVideoActivity;
import com.evsaza.provistacaretss.ui.home.activity.SmallVideoActivity;
import com.yalantis.ucrop.UCrop;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import stubserver.ChatRoutes;
import stubserver.StandInServer;
import stubserver.Store;

import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The kid chat (KidSmallChatDetailsActivity, extra "smallChat" "personal" or "groupChat"). */
@RunWith(RobolectricTestRunner.class)
public class KidSmallChatDetailsActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * MediaManager is used through static calls, so its player outlives a single activity;
     * releasing it here ends the voice test's playback before the next test starts.
     */
    @After
    public void stopPlaying() {
        MediaManager.release();
    }

    /**
     * The nickname is saved before the activity is built because the title and the left-side
     * sender names read it when the screen opens. "Grandpa" is what tv_chatTitle and tv_name are
     * later checked against.
     */
    private KidSmallChatDetailsActivity openChat(String smallChat) {
        logIn(HOLDER, WATCH_4G, 1);
        BindDeviceManager.getInstance().saveNickName(RuntimeEnvironment.getApplication(), "Grandpa");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KidSmallChatDetailsActivity.class)
                .putExtra("smallChat", smallChat);
        return open(KidSmallChatDetailsActivity.class, intent);
    }

    private List<ChatRoutes.Message> messages() {
        // Reads the chat area of the store on each call, so assertions see messages the screen has
        // just sent.
        return server.store().area(ChatRoutes.ChatState.class).messages(server.store());
    }

    private ChatRoutes.Message last() {
        // The store keeps messages oldest first, so the last index holds the message just sent.
        // This throws if the store has no messages.
        return messages().get(messages().size() - 1);
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.rv_recyclerView);
    }

    /** The newest message's view (the list shows the newest at the bottom, as position 0). */
    private static View newest(Activity activity, int id) {
        return row(list(activity), 0).findViewById(id);
    }

    /** Hands the chat what the camera screen (request 26) returns. */
    private static void fromCamera(KidSmallChatDetailsActivity activity, Intent result) {
        // The attach panel must be opened first because the camera entry ll_camera sits inside it.
        // The started intent is popped and checked to be SmallVideoActivity under request code 26
        // before any result is delivered.
        click(activity, R.id.iv_addPhotos);
        click(activity, R.id.ll_camera);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SmallVideoActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertEquals(26, camera.requestCode);
        // receiveResult hands the result to the activity with the original request code. Calling
        // settle before returning lets callers assert straight away.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, result);
        settle();
    }

    private static String file(String name, String content) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Files.write creates or truncates the file. The bytes only have to exist to be uploaded;
        // for example, file("picture.jpg", "jpeg") leaves a four-byte file in the cache directory
        // and returns its path.
        Files.write(file.toPath(), content.getBytes("UTF-8"));
        return file.getPath();
    }

    @Test
    public void aTextToTheWatchIsInTheNextHistory() {
        KidSmallChatDetailsActivity activity = openChat("personal");

        // The seeded personal history has two messages: the watch's text at position 0 and, above
        // it at position 1, an emoji drawn as an image resource in iv_image_left.
        assertEquals("Grandpa", shown(activity, R.id.tv_chatTitle));
        // the watch's "Good night", and an emoji before it
        assertEquals("Good night", ((TextView) newest(activity, R.id.etv_text_left)).getText().toString());
        assertEquals("Grandpa", shown(row(list(activity), 1), R.id.tv_name));
        assertEquals(R.drawable.emoji_3_xhdpi, shadowOf(((ImageView) row(list(activity), 1)
                .findViewById(R.id.iv_image_left)).getDrawable()).getCreatedFromResId());

        ((TextView) activity.findViewById(R.id.et_chatText)).setText("Hello Grandpa");
        // Typing any text switches the send button to visible; the emoji test checks the same
        // switch along with the hidden attach button.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_sendMessage).getVisibility());
        activity.findViewById(R.id.btn_sendMessage).performClick();
        // sent on a client of its own, then the history is read again
        await(() -> list(activity).getAdapter().getItemCount() == 3);
        settle();

        assertEquals("Hello Grandpa", ((TextView) newest(activity, R.id.etv_text_right)).getText().toString());
        assertEquals(View.VISIBLE, newest(activity, R.id.ll_chat_right).getVisibility());
        ChatRoutes.Message sent = last();
        // Speaker is the account's id in the store, not its phone number. A personal message names
        // the watch as Hearer and leaves GroupId empty; the group test instead expects GroupId to
        // be the watch.
        assertEquals(server.store().account("86", HOLDER).id, sent.Speaker);
        assertEquals(WATCH_4G, sent.Hearer);
        assertEquals("", sent.GroupId);
        // the account's own contact names it
        assertEquals("Demo", sent.SpeakerName);
    }

    @Test
    public void aPhotoFromTheCameraGoesToTheGroupAndIsViewed() throws Exception {
        KidSmallChatDetailsActivity activity = openChat("groupChat");
        assertEquals(text(R.string.family_group), shown(activity, R.id.tv_chatTitle));
        assertEquals("Dinner is ready!", ((TextView) newest(activity, R.id.etv_text_left)).getText().toString());

        // A camera result of type 0 is a photo and carries imagePath; the video test sends type 1
        // with url.
        fromCamera(activity, new Intent().putExtra("type", 0).putExtra("imagePath", file("picture.jpg", "jpeg")));

        // MsgType 2 marks a picture; voice is 1 and video is 3 in the other tests. Data is no
        // longer the local path but the uploaded file's address under the server's /files/ path.
        assertEquals(2, last().MsgType);
        assertEquals(WATCH_4G, last().GroupId);
        assertTrue(last().Data.startsWith(server.server().url() + "/files/"));
        assertEquals(View.VISIBLE, newest(activity, R.id.iv_image_right).getVisibility());
        // Tapping the picture opens a popup holding the full-size view pv_image.
        newest(activity, R.id.iv_image_right).performClick();
        assertNotNull(find(popup(), R.id.pv_image));
    }

    @Test
    public void aVideoIsSentAndItsPlayMarkOpensThePlayer() throws Exception {
        KidSmallChatDetailsActivity activity = openChat("personal");

        fromCamera(activity, new Intent().putExtra("type", 1).putExtra("url", file("video.mp4", "mp4")));

        ChatRoutes.Message video = last();
        assertEquals(3, video.MsgType);
        // The play mark on the right-hand row starts the player with the stored Data as videoUrl
        // and VideoPicPath as videoImage, so both values must match what the server keeps.
        newest(activity, R.id.iv_image_play_right).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(SmallChatPlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(video.Data, play.getStringExtra("videoUrl"));
        assertEquals(video.VideoPicPath, play.getStringExtra("videoImage"));
    }

    @Test
    public void aVoiceMessageIsRecordedSentAndPlayed() throws Exception {
        KidSmallChatDetailsActivity activity = openChat("personal");
        // Switches the input row from typing to hold-to-talk, which shows btn_recorder.
        click(activity, R.id.iv_changeChatTypeRecorder);
        View recorder = activity.findViewById(R.id.btn_recorder);
        assertEquals(View.VISIBLE, recorder.getVisibility());

        // The recording is named by the wall-clock millis at the press, which the test cannot
        // read. It brackets the press with before and after and writes a file for every
        // millisecond between them; for example, 1000 to 1002 gives three files, so whichever name
        // the screen chose exists.
        long before = System.currentTimeMillis();
        recorder.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        long after = System.currentTimeMillis();
        // the microphone's recording: the recorder stand-in writes no file, so the test writes it
        // (named by the time the button was pressed)
        for (long millis = before; millis <= after; millis++) {
            Files.write(new File(Environment.getExternalStorageDirectory(), "recorder_audios/" + millis + ".amr").toPath(),
                    "#!AMR\n".getBytes("UTF-8"));
        }
        // Moving the clock 3 seconds between down and up gives a recording 3 seconds long, stored
        // as VoiceLength 3 and shown as 3".
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        recorder.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        settle();

        assertEquals(1, last().MsgType);
        assertEquals(3, last().VoiceLength);
        assertEquals("3\"", ((TextView) newest(activity, R.id.tv_timeRight)).getText().toString());

        // ShadowMediaPlayer needs media info for a source before it can prepare. This answers
        // every source with a 3000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        newest(activity, R.id.recorder_length_right).performClick();
        settle();
        assertTrue(MediaManager.isPlaying());
        // While playing, the row's recorder indicator carries an AnimationDrawable as its
        // background.
        assertTrue(newest(activity, R.id.id_recorder_anim).getBackground() instanceof AnimationDrawable);
    }

    @Test
    public void aLongPressDeletesAMessage() {
        KidSmallChatDetailsActivity activity = openChat("personal");
        int count = messages().size();

        // A long press on the newest row asks for confirmation. Confirming removes one stored
        // message and drops the list from two rows to one.
        row(list(activity), 0).performLongClick();
        clickInDialog(text(R.string.confirm_1));

        assertEquals(count - 1, messages().size());
        assertEquals(1, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void theEmojiPanelTypesIntoTheText() {
        KidSmallChatDetailsActivity activity = openChat("personal");

        click(activity, R.id.iv_face);
        // The emoji panel is the popup's GridView; item 0 types U+1F600 into the text field.
        GridView emojis = (GridView) popup();
        emojis.performItemClick(null, 0, 0);

        assertEquals(new String(Character.toChars(0x1F600)), shown(activity, R.id.et_chatText));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_sendMessage).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_addPhotos).getVisibility());
    }

    @Test
    public void olderMessagesComeTenAtATime() {
        Store store = server.store();
        String me = store.account("86", HOLDER).id;
        // Seconds since the epoch, the unit CreateTime is kept in.
        int now = (int) (System.currentTimeMillis() / 1000);
        for (int i = 1; i <= 11; i++) {
            // kept oldest first, so these are older than the seeded two
            ChatRoutes.Message old = new ChatRoutes.Message();
            old.Id = store.nextId();
            old.imei = WATCH_4G;
            old.Speaker = me;
            old.UserId = me;
            old.Hearer = WATCH_4G;
            old.GroupId = "";
            old.Data = "Old " + i;
            // Each old message is three days back plus i minutes, so Old 1 is the earliest, Old 11
            // the latest, and all come before the seeded pair.
            old.CreateTime = now - 86400 * 3 + i * 60;
            // Inserting at i - 1 keeps the eleven in order at the front, ahead of the two seeded
            // messages, for 13 in all.
            messages().add(i - 1, old);
        }
        KidSmallChatDetailsActivity activity = openChat("personal");
        RecyclerView list = list(activity);
        // The first page holds only 10 of the 13 messages.
        assertEquals(10, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

        // Position 10 is just past the ten data rows; asking for it lays out the load-more row,
        // which fetches the next page.
        row(list, 10);  // the load-more row comes into view
        settle();

        // Once the second page arrives all 13 are loaded. Old 1, the oldest, is at the last
        // position, 12, drawn on the right because the account spoke it.
        assertEquals(13, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        assertEquals("Old 1", ((TextView) row(list, 12).findViewById(R.id.etv_text_right)).getText().toString());
    }

    @Test
    public void aPhotoFromTheAlbumIsCroppedAndSent() throws Exception {
        KidSmallChatDetailsActivity activity = openChat("personal");
        ShadowActivity shadow = shadowOf(activity);

        click(activity, R.id.iv_addPhotos);
        click(activity, R.id.ll_album);
        ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
        // The album is the system picker under request 15, and the picked file's Uri comes back as
        // the result's data.
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        assertEquals(15, album.requestCode);
        shadow.receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(file("picked.jpg", "jpeg")))));

        // uCrop writes the crop where it was told, and answers with that Uri
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        Uri cropped = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Files.write(new File(cropped.getPath()).toPath(), "jpeg".getBytes("UTF-8"));
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        settle();

        assertEquals(2, last().MsgType);
        assertEquals(WATCH_4G, last().Hearer);
        assertTrue(last().Data.startsWith(server.server().url() + "/files/"));
        assertEquals(View.VISIBLE, newest(activity, R.id.iv_image_right).getVisibility());
    }

    @Test
    public void theHistoryShowsWhenTheContactsFail() {
        // The contacts route answers 500 while the history route still works, and both seeded
        // messages are still shown.
        server.server().route(APIs.GET_ALL_CONTACTS, req -> StandInServer.text(500, "text/plain", "down"));
        KidSmallChatDetailsActivity activity = openChat("personal");

        assertEquals(2, list(activity).getAdapter().getItemCount());
        assertEquals("Good night", ((TextView) newest(activity, R.id.etv_text_left)).getText().toString());
    }
}
