/*
 * Holds the fallback local URI for WebPageActivity and configures its WebView settings. The device
 * and API result callbacks are empty.
 */
package com.zaldefen.ulifeplus.ui.webpage;

import android.webkit.WebSettings;

import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

public class WebPagePresenter extends BasePresenter<Object> implements WebPageContract {
  
  private String localUri;
  
  
  @Override
  public void onResult(ApiResponse pResponse) {
    
  }
  
  @Override
  public void onDevResult(String pId, DevResult pResult) {
    
  }
  
  public void setLocalUri(String localUri) {
    this.localUri = localUri;
  }
  
  public String getLocalUri() {
    return localUri;
  }
  
  
  /**
   * Enables JavaScript, DOM storage, database and app cache, file access and script-opened
   * windows. Wide viewport with overview mode scales the page to the screen width, and pinch zoom
   * works without the on-screen zoom buttons.
   */
  public void configureWebSettings(WebSettings webSettings) {
    webSettings.setJavaScriptEnabled(true);
    webSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。大视图模式
    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 适应内容大小
    webSettings.setLoadWithOverviewMode(true);// setUseWideViewPort方法设置webview推荐使用的窗口。使用loadWithOverviewMode
    // 和 useWideViewPort，缩放至屏幕的大小
    webSettings.setSupportZoom(true);// 设置可以支持缩放
    webSettings.setBuiltInZoomControls(true);// 设置出现缩放工具
    webSettings.setDisplayZoomControls(false);// 隐藏缩放控件
    webSettings.setSupportMultipleWindows(true);// 多窗口
    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    webSettings.setDomStorageEnabled(true); // 开启本地DOM存储
    webSettings.setDatabaseEnabled(true);
    webSettings.setAppCacheEnabled(true);
    // The app cache lives in the external cache directory, so that directory must be available
    // when this runs.
    String cacheDir = activity.getExternalCacheDir().getAbsolutePath();
    webSettings.setAppCachePath(cacheDir);
    webSettings.setAllowFileAccess(true);// 设置可以访问文件
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过 Js 打开新窗口
    webSettings.setLoadsImagesAutomatically(true);// 支持自动加载图片
  }
}
