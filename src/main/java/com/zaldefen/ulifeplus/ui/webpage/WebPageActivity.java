/*
 * Shows a titled web page in a WebView and can fall back to a local page. The intent supplies the
 * title, the URL to load and an optional local URI. The local URI is kept in WebPagePresenter so
 * the error, title and back-key handlers can compare against it. A load error, or a page title
 * containing 404, 500 or error, replaces the page with the local URI when one is set. Page start
 * and finish toggle a loading dialog, and link clicks inside the page do not navigate.
 */
package com.zaldefen.ulifeplus.ui.webpage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import welmelor.zaldefen.com.loglib.LogUtil;

public class WebPageActivity extends BaseActivity<WebPagePresenter> {
  
  @BindView(R.id.back_img)
  ImageView mBackImg;
  @BindView(R.id.text_title)
  TextView mTextTitle;
  @BindView(R.id.webView)
  WebView mWebView;
  
  /**
   * Targets WebPageActivityCM and passes the three values under the same extra keys handleIntent
   * reads. The url and localUri may be null, and an empty or null localUri disables every
   * fallback.
   */
  public static void start(Activity activity, String title, String url, String localUri) {
    Intent intent = new Intent(activity, WebPageActivityCM.class);
    intent.putExtra("EXTRA_PAGE_TITLE", title);
    intent.putExtra("EXTRA_URL", url);
    intent.putExtra("EXTRA_LOCAL_URI", localUri);
    activity.startActivity(intent);
  }
  
  @Override
  protected int getLayoutId() {
    return R.layout.activity_webpage;
  }
  
  @Override
  protected void initData(Bundle savedInstanceState) {
    // do nothing
  }
  
  @Override
  protected void handleIntent(Intent intent) {
    
    // Stored before any load starts, because the client callbacks below read it once the page
    // begins loading.
    presenter.setLocalUri(intent.getStringExtra("EXTRA_LOCAL_URI"));
    
    mTextTitle.setText(intent.getStringExtra("EXTRA_PAGE_TITLE"));
    
    // Settings are applied before the first loadUrl so the first page already uses them.
    presenter.configureWebSettings(mWebView.getSettings());
    
    mWebView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        LogUtil.printDebug("WebPageActivity", "onPageFinished");
        super.onPageFinished(view, url);
        hideLoading();
        LogUtil.printDebug("WebPageActivity", "dismissLoading");
      }
      
      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogUtil.printDebug("WebPageActivity", "onPageStarted");
        // Clears any loading indicator from an earlier start before showing a new one.
        hideLoading();
        super.onPageStarted(view, url, favicon);
        showLoadingDialog();
        LogUtil.printDebug("WebPageActivity", "showLoading");
      }
      
      
      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        LogUtil.printDebug("WebPageActivity", "onReceivedError >>> errorCode=" + errorCode);
        // Falls back to the local page only when a local URI was supplied; otherwise the error
        // page stays.
        if (!TextUtils.isEmpty(presenter.getLocalUri())) {
          view.loadUrl(presenter.getLocalUri());
        }
      }
      
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        LogUtil.printDebug("WebPageActivity", "shouldOverrideUrlLoading");
        // Returning true tells the WebView the app handles the request, and nothing here loads it,
        // so clicked links do not navigate.
        return true;
      }
    });
    
    mWebView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        LogUtil.printDebug("WebPageActivity", "onProgressChanged >>> newProgress=" + newProgress);
      }
      
      @Override
      public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        LogUtil.printDebug("WebPageActivity", "onReceivedTitle >>> title=" + title);
        if (!TextUtils.isEmpty(presenter.getLocalUri())) {
          // Matches 404 and 500 with case, and error without case. For example, a title of Server
          // Error reloads the local URI, while an empty title never does.
          if (!TextUtils.isEmpty(title)
              && (title.contains("404")
              || title.contains("500")
              || title.toLowerCase().contains("error"))) {
            
            view.loadUrl(presenter.getLocalUri());
          }
        }
      }
    });
    
    mWebView.loadUrl(intent.getStringExtra("EXTRA_URL"));
  }
  
  @Override
  protected void onDestroy() {
    if (mWebView != null) {
      mWebView.destroy();
    }
    
    super.onDestroy();
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    LogUtil.printDebug("WebPageActivity", "mWebView.getUrl()=" + mWebView.getUrl());
    LogUtil.printDebug("WebPageActivity", "mPresenter.getLocalUri()=" + presenter.getLocalUri());
    // While the local page is showing, back goes straight to super instead of stepping through web
    // history. Otherwise, back with history available goes back one page and consumes the key.
    if (!TextUtils.equals(mWebView.getUrl(), presenter.getLocalUri())) {
      if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
        mWebView.goBack();
        return true;
      }
    }
    
    return super.onKeyDown(keyCode, event);
  }
  
  @OnClick(R.id.back_img)
  public void onViewClicked() {
    onBackPressed();
  }
}
