/*
 * Checks three settings destinations end to end. The share screen's QR image is decoded with ZXing
 * and compared with the app's own sharing text for the camera, account and password. The Alexa row
 * must launch a view intent for the skill page. The gallery is tested on two pictures written into
 * the camera's picture folder: tapping one opens it through a content URI, edit mode deletes one,
 * and select-all deletes the rest. Each test signs in afresh through its own SettingsDriver.
 */
package com.zaldefen.ulifeplus.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.goscam.qrcode.QRCodec;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zaldefen.ulifeplus.AppDriver;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.helper.FileUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.zaldefen.ulifeplus.ui.setting.SettingsDriver.ACCOUNT;
import static com.zaldefen.ulifeplus.ui.setting.SettingsDriver.LIVING_ROOM;
import static com.zaldefen.ulifeplus.ui.setting.SettingsDriver.PASSWORD;
import static com.zaldefen.ulifeplus.ui.setting.SettingsDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing a camera by QR code, the Alexa skill, and the gallery of the pictures taken of the
 * camera.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareAndGalleryTest {

    private final SettingsDriver driver = new SettingsDriver();

    @After
    public void tearDown() {
        driver.closeAll();
    }

    @Test
    public void shareShowsACodeThatAddsTheCamera() throws Exception {
        Activity settings = driver.openSettings(driver.signIn(LIVING_ROOM), LIVING_ROOM);
        Activity share = driver.tapAndFollow(settings, R.id.siv_share);
        ImageView image = share.findViewById(R.id.iv_qrcode);
        // The QR image is made asynchronously; a BitmapDrawable shows that it is ready.
        assertTrue(AppDriver.waitFor(5000, () -> image.getDrawable() instanceof BitmapDrawable));
        Bitmap qr = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // Copies the ARGB pixels row by row with a stride of the width, which RGBLuminanceSource
        // expects.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        QRCodec code = QRCodec.newRecognizedQRC(text);
        assertTrue(code.isIPCSharing());
        assertEquals(LIVING_ROOM, code.szDevID);
        // Comparing with the text built from camera id, account and password shows exactly what
        // anyone who scans the code receives.
        assertEquals(QRCodec.getSharingQRTextV1(LIVING_ROOM, ACCOUNT, PASSWORD), text);
        // The share screen sets the window to full brightness, which makes the code easier to
        // scan.
        assertEquals(1f, share.getWindow().getAttributes().screenBrightness, 0.001);
    }

    @Test
    public void alexaOpensTheSkillPage() {
        Activity settings = driver.openSettings(driver.signIn(LIVING_ROOM), LIVING_ROOM);
        Activity alexa = driver.tapAndFollow(settings, R.id.siv_alexa);
        tap(alexa, R.id.jump_alexa);
        // The intent is taken from the application's record of started activities rather than from
        // a new screen.
        Intent skill = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, skill.getAction());
        assertTrue(skill.getDataString().startsWith("https://skills-store.amazon.com/deeplink/dp/B076VJPDQC"));
    }

    @Test
    public void galleryListsOpensAndDeletesPictures() throws IOException {
        Activity settings = driver.openSettings(driver.signIn(LIVING_ROOM), LIVING_ROOM);
        File folder = new File(FileUtils.getPictureDir(ACCOUNT, LIVING_ROOM));
        // mkdirs returns false when the folder already exists, so an existing directory is
        // accepted too.
        assertTrue(folder.mkdirs() || folder.isDirectory());
        File older = picture(folder, "20240101_080000_000.jpg", 1000);
        // The two files are given different modification times of 1000 and 2000 ms.
        File newer = picture(folder, "20240102_080000_000.jpg", 2000);

        Activity gallery = driver.tapAndFollow(settings, R.id.siv_gallery);
        AppDriver.step();
        assertTrue(AppDriver.visibleTexts(gallery).contains(newer.getName()));
        assertTrue(AppDriver.visibleTexts(gallery).contains(older.getName()));

        // Outside edit mode, tapping a row opens the picture in another app.
        row(gallery, newer.getName()).performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        assertEquals("content", view.getData().getScheme());
        // The picture is passed as a content URI from the app's FileProvider, not as a file path.
        assertEquals("com.zaldefen.ulifeplus.fileprovider", view.getData().getAuthority());

        // Edit mode: pick one and delete it.
        tap(gallery, R.id.right_text);
        row(gallery, older.getName()).performClick();
        tap(gallery, R.id.btn_delete);
        // Only the selected picture is deleted from disk and dropped from the list.
        assertFalse(older.exists());
        assertTrue(newer.exists());
        assertFalse(AppDriver.visibleTexts(gallery).contains(older.getName()));

        // Select all and delete: the list is empty.
        tap(gallery, R.id.right_text);
        tap(gallery, R.id.btn_selectAll);
        tap(gallery, R.id.btn_delete);
        assertFalse(newer.exists());
        // With no pictures left, the empty-list tip is shown.
        assertTrue(gallery.findViewById(R.id.tv_noFilesTip).isShown());
    }

    private static File picture(File folder, String name, long time) throws IOException {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        }
        // setLastModified returns false when the time cannot be set, which would make the times
        // meaningless.
        assertTrue(file.setLastModified(time));
        return file;
    }

    /**
     * The tappable row of the gallery list that shows the name.
     */
    private static View row(Activity gallery, String name) {
        // Unlike the driver's row search, this requires an exact match of the whole text.
        View found = find(gallery.findViewById(R.id.recycler_view), name);
        assertNotNull(name, found);
        View row = found;
        // Climbs from the text view to the first parent with a click listener, which is the view
        // that handles the row tap.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        return row;
    }

    /**
     * Depth-first search that returns the first view whose text equals the given text, or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
