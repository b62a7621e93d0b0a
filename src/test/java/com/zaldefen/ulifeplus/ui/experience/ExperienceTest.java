package com.zaldefen.ulifeplus.ui.experience;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.VideoView;

import com.zaldefen.ulifeplus.AppDriver;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.helper.FileUtils;
import com.zaldefen.ulifeplus.ui.main.ExperienceActivityCM;
import com.zaldefen.ulifeplus.ui.onlineweb.OnLineWebActivityCM;
import com.zaldefen.ulifeplus.ui.setting.SettingsDriver;
import com.zaldefen.ulifeplus.views.ProgressWheel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExperienceTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own driver and no screens
     * carry over from an earlier test.
     */
    private final SettingsDriver screens = new SettingsDriver();

    @After
    public void tearDown() {
        screens.closeAll();
    }

    private static Activity open(Class<?> cls, Intent intent) {
        // setClass changes and returns the caller's Intent, so extras put on it beforehand are
        // kept.
        return AppDriver.open(intent.setClass(RuntimeEnvironment.getApplication(), cls));
    }

    @Test
    public void demoVideoDownloadsOnceAndPlays() {
        // The returned instance is not kept; the call is made only for its effect before the
        // screen asks for the clip.
        CloudServer.get();
        File video = new File(FileUtils.getDownloadDir(), "experience_video.mp4");
        // Removes a copy left by an earlier run so that the first open has to download; delete
        // just returns false when there is no file.
        video.delete();

        // The drawer's experience entry opens the demo video.
        Activity main = screens.signIn();
        Activity first = screens.tapAndFollow(main, R.id.tv_experience_center);
        assertEquals(ExperienceActivityCM.class, first.getClass());
        VideoView player = first.findViewById(R.id.videoView);
        // The path is set only once the download has been handed to the player, and the next line
        // checks that it is the local file, so this wait covers the download.
        assertTrue(AppDriver.waitFor(10000, () -> shadowOf(player).getVideoPath() != null));

        assertEquals(video.getPath(), shadowOf(player).getVideoPath());
        // A length equal to the served clip for "experience", index 0, means the download is
        // complete and not a partial file.
        assertEquals(CloudServer.clip("experience", 0).length, video.length());
        // If this modification time is unchanged after the second open, the screen did not write
        // the file again.
        long stored = video.lastModified();
        first.onBackPressed();
        screens.back(first, main);

        Activity second = screens.tapAndFollow(main, R.id.tv_experience_center);
        VideoView again = second.findViewById(R.id.videoView);
        assertEquals(video.getPath(), shadowOf(again).getVideoPath());
        assertEquals(stored, video.lastModified());
        // With the file already present no download runs, so the progress bar stays hidden.
        assertEquals(android.view.View.GONE, second.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void pageShareInfoReachesTheShareSheet() {
        // Opens the web screen directly from its title and URL extras, without signing in first.
        Activity page = open(OnLineWebActivityCM.class, new Intent()
                .putExtra("EXTRA_PAGE_TITLE", "Store").putExtra("EXTRA_URL", "http://127.0.0.1/store"));
        WebView web = page.findViewById(R.id.onLineWebView);
        // The callback does nothing because the test does not look at whether the alert is
        // confirmed or cancelled.
        JsResult result = new JsResult(r -> { });
        // The alert text is a JSON object with URL, Title, Content and Picture keys, delivered as
        // if the page's script had called alert.
        shadowOf(web).getWebChromeClient().onJsAlert(web, "http://127.0.0.1/store/item",
                "{\"URL\":\"http://127.0.0.1/store/item\",\"Title\":\"Camera\",\"Content\":\"A camera\",\"Picture\":\"http://127.0.0.1/item.png\"}",
                result);

        page.findViewById(R.id.right_img).performClick();

        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent in EXTRA_INTENT; its subject comes from Title and
        // its text holds the page URL.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Camera", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://127.0.0.1/store/item"));
    }
}
