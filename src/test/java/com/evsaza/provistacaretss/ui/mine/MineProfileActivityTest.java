/*
 * Tests MineProfileActivity, opened by a logged-in holder with userName Demo. It covers the
 * nickname popup, the gender and country pickers, and the album, crop and upload path for the head
 * image. Every test starts only after openFromMine has waited for the nickname to show. Each test
 * checks both the screen and the holder's server account under area code 86.
 */
package com.evsaza.provistacaretss.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.ui.mine.activity.ChooseCountryOrRegionActivity;
import com.evsaza.provistacaretss.ui.mine.activity.GenderActivity;
import com.evsaza.provistacaretss.ui.mine.activity.MineProfileActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static com.evsaza.provistacaretss.ServerRule.*;
import static com.evsaza.provistacaretss.ui.mine.ChooseCountryOrRegionActivityTest.tapCountry;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

// Native graphics: the crop is shown with setImageURI, which the legacy decoder can't read from a file.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class MineProfileActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Built fresh in openFromMine before each test.
     */
    private MineProfileActivity activity;

    @Before
    public void openFromMine() {
        logIn(HOLDER);
        Intent intent = new Intent().putExtra("userName", "Demo");
        activity = Robolectric.buildActivity(MineProfileActivity.class, intent).setup().get();
        // Waiting until Demo is shown means each test starts from a loaded profile.
        await(() -> "Demo".equals(shown(activity, R.id.tv_nickName)));
    }

    @Test
    public void showsTheProfileAndChangesTheNickname() {
        assertEquals(text(R.string.male), shown(activity, R.id.tv_gender));
        assertEquals("China", shown(activity, R.id.tv_countryName));

        activity.findViewById(R.id.ll_nickName).performClick();
        EditText name = (EditText) find(popup(), R.id.et_changeUserName);
        assertEquals("Demo", name.getText().toString());
        name.setText("Grandson");
        // Confirming closes the popup, and the new name then reaches both the screen and the
        // server account.
        find(popup(), R.id.tv_confirm).performClick();

        assertFalse(popup().isShown());
        awaitToast(text(R.string.set_up_success));
        await(() -> "Grandson".equals(shown(activity, R.id.tv_nickName)));
        assertEquals("Grandson", server.store().account("86", HOLDER).userName);
    }

    @Test
    public void genderAndCountryComeFromTheirPickers() {
        activity.findViewById(R.id.ll_chooseGender).performClick();
        // The gender picker uses request code 20 here and the country picker uses 19.
        pick(activity, GenderActivity.class, 20, gender -> gender.findViewById(R.id.tv_female).performClick());
        assertEquals(text(R.string.female), shown(activity, R.id.tv_gender));

        activity.findViewById(R.id.ll_chooseCountry).performClick();
        pick(activity, ChooseCountryOrRegionActivity.class, 19, picker -> tapCountry(picker, "France"));
        assertEquals("France", shown(activity, R.id.tv_countryName));

        // The check waits until both the sex and the country fields of the server account hold the
        // new values.
        await(() -> server.store().account("86", HOLDER).sex == 2
                && "France".equals(server.store().account("86", HOLDER).country));
    }

    @Test
    public void albumImageIsCroppedUploadedAndServed() throws Exception {
        activity.findViewById(R.id.ll_changeHeadImage).performClick();
        find(popup(), R.id.tv_photoAlbum).performClick();
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // The album pick uses request code 15 and ACTION_PICK.
        assertEquals(15, album.requestCode);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));

        // uCrop gets the picked image and writes the square crop to its output file
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        assertEquals(picked, crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        // The crop's output URI points at a file path, which the test writes to directly.
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 8 ARGB bitmap compressed to PNG at quality 100 supplies the bytes used as the
        // cropped image.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] image = png.toByteArray();
        Files.write(new File(output.getPath()).toPath(), image);
        // The crop result carries back the same output URI that the activity asked uCrop to write.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));

        awaitToast(text(R.string.set_up_success));
        // The account's imgUrl is fetched and must return exactly the PNG bytes written above, so
        // the uploaded file arrives unchanged.
        try (InputStream served = new URL(server.store().account("86", HOLDER).imgUrl).openStream()) {
            assertArrayEquals(image, served.readAllBytes());
        }
    }
}
