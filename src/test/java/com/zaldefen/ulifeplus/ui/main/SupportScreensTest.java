/*
 * Opens the about, web page and feedback screens directly by intent and checks what they show and
 * start. Links on the about screen start a browser view or the web page screen. The web page
 * screen swaps to the bundled page when loading fails or when the page title shows a server error,
 * and the feedback button starts a mail chooser. Started activities are read from the
 * application's queue of started intents, and tearDown closes every screen a test opened.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zaldefen.ulifeplus.AppDriver;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.about.AboutActivityCM;
import com.zaldefen.ulifeplus.ui.feedback.FeedbackActivityCM;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivityCM;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * About (version, links, support e-mail), the web page with its local fallback, and feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportScreensTest {

    /**
     * The bundled copy that the web page screen loads when the remote page cannot be shown; both
     * web tests expect it as the last loaded URL.
     */
    private static final String LOCAL_PAGE = "file:///android_res/raw/user_agreement.html";

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        AppDriver.closeAll();
    }

    @Test
    public void aboutLinksOpenTheirPagesAndTheAgreementFallsBackToTheLocalPage() {
        Activity about = AppDriver.open(new Intent(app, AboutActivityCM.class));
        assertEquals("1.0", text(about, R.id.tv_versionName));
        assertEquals("Support e-mail: support@example.com", text(about, R.id.tv_support_email));
        assertEquals("Forum:https://forum.example.com", text(about, R.id.tv_forum));

        tapLink(about, R.id.tv_forum);
        // getNextStartedActivity takes the next queued intent off the queue, so each read here
        // sees the intent of the tap just before it.
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://forum.example.com", browser.getDataString());

        tapLink(about, R.id.tv_user_agreement);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebPageActivityCM.class.getName(), started.getComponent().getClassName());
        Activity page = AppDriver.open(started);
        assertEquals("User agreement", text(page, R.id.text_title));
        WebView webView = page.findViewById(R.id.webView);
        ShadowWebView web = shadowOf(webView);
        String url = app.getString(R.string.user_agreement_url);
        // The screen first loads the remote address held in the string resource.
        assertEquals(url, web.getLastLoadedUrl());

        // The phone cannot reach the page: the web view reports the error and the local copy loads.
        web.getWebViewClient().onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "host not found", url);
        assertEquals(LOCAL_PAGE, web.getLastLoadedUrl());
    }

    @Test
    public void serverErrorTitleLoadsTheLocalPageAndAGoodPageStays() {
        Activity page = AppDriver.open(new Intent(app, WebPageActivityCM.class)
                .putExtra("EXTRA_PAGE_TITLE", "User agreement")
                .putExtra("EXTRA_URL", "https://www.example.com/agreement.html")
                .putExtra("EXTRA_LOCAL_URI", LOCAL_PAGE));
        WebView webView = page.findViewById(R.id.webView);
        ShadowWebView web = shadowOf(webView);
        // An ordinary title leaves the remote page loaded; only the error title below makes the
        // screen switch to the local page.
        web.getWebChromeClient().onReceivedTitle(webView, "User agreement");
        assertEquals("https://www.example.com/agreement.html", web.getLastLoadedUrl());
        web.getWebChromeClient().onReceivedTitle(webView, "404 Not Found");
        assertEquals(LOCAL_PAGE, web.getLastLoadedUrl());
    }

    @Test
    public void feedbackWritesToTheSupportAddress() {
        Activity feedback = AppDriver.open(new Intent(app, FeedbackActivityCM.class));
        assertEquals("Feedback", text(feedback, R.id.text_title));
        feedback.findViewById(R.id.btn_send_feedback).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The feedback button starts a chooser, and the mail intent it offers travels in
        // EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@example.com", mail.getDataString());
    }

    /**
     * Calls onClick of the first ClickableSpan in the view's text, as tapping the link would. The
     * text must be Spanned and hold at least one such span, or the cast or the index fails.
     */
    private static void tapLink(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        Spanned text = (Spanned) view.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(view);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
