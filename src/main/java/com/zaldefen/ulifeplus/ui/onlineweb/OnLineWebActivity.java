/*
 * Shows a web page in a WebView and lets the user share it. handleIntent sets the title, has the
 * presenter configure the WebView settings, installs a page client and a chrome client, and only
 * then loads the intent's URL. After each page finishes, the page client runs a script that alerts
 * the result of the page's shareInfo(); the chrome client catches that alert, parses it as JSON
 * and stores four share fields. The right image is visible only when the finished URL differs from
 * the starting one, and tapping it passes the stored fields to the one-key share dialog.
 */
package com.zaldefen.ulifeplus.ui.onlineweb;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.alipay.moments.AlipayMoments;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.webpage.WebPagePresenter;
import com.mob.MobSDK;
import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc   : 使用webView 载入返回来的url
 */

public class OnLineWebActivity extends BaseActivity<WebPagePresenter> {


    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.onLineWebView)
    WebView mWebView;
    @BindView(R.id.right_img)
    ImageView mRightImage;


    /**
     * Share fields written by onJsAlert and read by the right-image click; they are null until a
     * page alert has been parsed.
     */
    private String shareUrl;
    private String shareTitle;
    private String shareContent;
    private String sharePicture;


    /**
     * Builds and shows the share UI; the same url serves as title link, share link and site link,
     * and the site name is the app name. The SDK is initialised on every call, before the dialog
     * is built.
     */
    private void showShareDialog(String url, String title, String content, String imgUrl) {
        MobSDK.init(this);
        OnekeyShare oks = new OnekeyShare();
//关闭sso授权
        oks.disableSSOWhenAuthorize();

// title标题
        oks.setTitle(title);
// titleUrl是标题的网络链接
        oks.setTitleUrl(url);
// text是分享文本
        oks.setText(content);
// imageUrl是图片的网络路径
        oks.setImageUrl(imgUrl);

// url是分享的链接
        oks.setUrl(url);
// site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
// siteUrl是分享此内容的网站地址
        oks.setSiteUrl(url);

        // These three platforms are left out of the share choices.
        oks.addHiddenPlatform(QZone.NAME);
        oks.addHiddenPlatform(WechatMoments.NAME);
        oks.addHiddenPlatform(AlipayMoments.NAME);
// 启动分享GUI
        oks.show(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_onlineweb;
    }

    @Override
    protected void handleIntent(Intent intent) {
        mTextTitle.setText(intent.getStringExtra("EXTRA_PAGE_TITLE"));
        // Settings are applied before the clients are set and the URL is loaded, so the first page
        // already uses them.
        presenter.configureWebSettings(mWebView.getSettings());

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e("onPageFinished", "onPageFinished>>>>>" + url);
                // 通过alert取回页面的分享信息，在onJsAlert中解析
                view.loadUrl("javascript:alert(shareInfo())");
                // TextUtils.equals also treats two nulls as equal. Example: the intent URL is A;
                // when A finishes the button is hidden, and after a link leads to B it is shown.
                if (TextUtils.equals(url, intent.getStringExtra("EXTRA_URL"))) {
                    mRightImage.setVisibility(View.INVISIBLE);
                } else {
                    mRightImage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.e("onPageFinished", "onPageFinished>>>>>" + url);

            }
        });


        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                Logger.json(message);
                // Confirming at once keeps any dialog from showing and lets the page script go on;
                // returning true tells the WebView the alert was handled here.
                result.confirm();
                Log.e("jsResult", "jsResult>>>>>>>>" + message.toString());
                Log.e("jsResult", "jsResult>>>>>>" + result.toString());
                try {
                    // The message must be a JSON object with the keys URL, Title, Content and
                    // Picture. A parse failure or a missing key throws, and the exception is only
                    // printed, so the fields assigned before the failing key keep their new values
                    // and the rest keep their old ones.
                    JSONObject jsonObject = new JSONObject(message);
                    shareUrl = jsonObject.getString("URL");
                    shareTitle = jsonObject.getString("Title");
                    shareContent = jsonObject.getString("Content");
                    sharePicture = jsonObject.getString("Picture");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                return true;
            }

        });

        // Loaded last, so events from the first page already reach both clients.
        mWebView.loadUrl(intent.getStringExtra("EXTRA_URL"));

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Back closes the screen; the right image shares whatever onJsAlert last stored.
     */
    @OnClick({R.id.back_img, R.id.right_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_img:
                showShareDialog(shareUrl, shareTitle, shareContent, sharePicture);
                break;
        }
    }
}
