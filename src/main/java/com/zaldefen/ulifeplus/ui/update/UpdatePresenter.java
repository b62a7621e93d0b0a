/*
 * Downloads and installs the update through the system DownloadManager. The download id is saved
 * in preferences, prefixed with the target version name. A later tap can then find the same
 * download and check its status: install a finished APK, report a running one, or clear a failed
 * or vanished one and start again. setUpdateInfo must run first.
 */
package com.zaldefen.ulifeplus.ui.update;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.UpdateInfo;
import com.zaldefen.ulifeplus.helper.AppUtils;
import com.zaldefen.ulifeplus.helper.FileUtils;
import com.zaldefen.ulifeplus.helper.PrefUtils;
import com.zaldefen.ulifeplus.helper.PrefUtils.PrefKey;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.io.File;

import welmelor.zaldefen.com.loglib.LogUtil;

public class UpdatePresenter extends BasePresenter<UpdateContract.View> implements
    UpdateContract.Presenter {

  private UpdateInfo updateInfo;

  private String savePath;
  /**
   * Set by queryDownloadStatus. The initial -1 matches no DownloadManager status, so it falls to
   * the switch's default branch and a new download starts.
   */
  private int downloadStatus = -1;

  private long enqueueDownload(DownloadManager downloadManager, String version) {
    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(updateInfo.getApkUrl()));
    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
    File apkFile = new File(
        FileUtils.getDownloadDir() + version + "update.apk");
    // Missing parent directories are created so that the download manager has somewhere to write.
    if (!apkFile.getParentFile().exists()) {
      apkFile.getParentFile().mkdirs();
    }
    request.setDestinationUri(Uri.fromFile(apkFile));
    request.setTitle(
        activity.getString(R.string.app_name)
            + " " + activity.getString(R.string.update_tip)
            + apkFile.getName());
    request.setMimeType("application/vnd.android.package-archive");
    return downloadManager.enqueue(request);
  }

  private void queryDownloadStatus(DownloadManager dm, long downloadId) {
    DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
    Cursor c = null;
    try {
      c = dm.query(query);
      // Only the first row is read. If the query finds nothing or throws, the status and path
      // fields keep their earlier values.
      if (c != null && c.moveToFirst()) {
        downloadStatus = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
        // getPath turns the local file URI into the filesystem path used for the existence check
        // and for installApk.
        savePath = Uri.parse(c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))).getPath();
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (c != null) {
        c.close();
      }
    }
  }

  public void downloadOrInstall() {
    DownloadManager downloadManager = (DownloadManager) activity
        .getSystemService(Context.DOWNLOAD_SERVICE); // 获取DownloadManager
    String downloadId = PrefUtils.get(PrefKey.DOWNLOAD_ID, "0");
    String version = updateInfo.getNewVersionName() + "_";
    long localId = 0;
    // The stored value is the version followed by the id, e.g. "2.1.0_42", which gives 42 here. An
    // id saved for another version, or the "0" default, leaves localId at 0 and forces a fresh
    // download.
    if (downloadId.contains(version)) {
      localId = Long.parseLong(downloadId.replace(version, ""));
    }
    LogUtil.debug("UpdatePresenter", "downloadId=" + localId);
    if (localId > 0) {     //如果有下载
      queryDownloadStatus(downloadManager, localId);
      LogUtil.debug("UpdatePresenter", "mSavePath=" + savePath);
      LogUtil.debug("UpdatePresenter", "mDownloadStatus=" + downloadStatus);
      switch (downloadStatus) {
        case DownloadManager.STATUS_SUCCESSFUL:
          //下载完成，安装APK
          File file = new File(savePath);
          // A finished download whose file has since disappeared is forgotten, and the break falls
          // through to a new download.
          if (!file.exists()) {
            downloadManager.remove(localId);
            PrefUtils.remove(PrefKey.DOWNLOAD_ID);
            break;
          }
          AppUtils.installApk(activity, savePath, PrefUtils.get(PrefKey.APK_MD5, ""));
          return;
        case DownloadManager.STATUS_PAUSED:
        case DownloadManager.STATUS_PENDING:
        case DownloadManager.STATUS_RUNNING:
          showToast(activity.getString(R.string.update_downloading_tip));
          return;
        case DownloadManager.STATUS_FAILED:
          // A failed download is forgotten in both preferences and the download manager, then the
          // break leads on to a new download.
          PrefUtils.remove(PrefKey.DOWNLOAD_ID);
          downloadManager.remove(localId);
          break;
        default:
          break;
      }
    }
    LogUtil.debug("UpdatePresenter", "mUpdateInfo.getApkUrl()=" + updateInfo.getApkUrl());
    localId = enqueueDownload(downloadManager, version);
    LogUtil.debug("UpdatePresenter", "downloadId=" + localId);
    // Stored as version plus id so that the next call can match this download to the version. The
    // MD5 is saved beside it for installApk.
    PrefUtils.put(PrefKey.DOWNLOAD_ID, version + localId);
    PrefUtils.put(PrefKey.APK_MD5, updateInfo.getMd5());
    showToast(activity.getString(R.string.update_downloading_tip));

  }

  @Override
  public void onDevResult(String s, DevResult result) {

  }

  @Override
  public void onResult(ApiResponse response) {

  }

  /**
   * Must run before downloadOrInstall, which reads updateInfo.
   */
  public void setUpdateInfo(UpdateInfo updateInfo) {
    this.updateInfo = updateInfo;
    view.showVersionName(this.updateInfo.getNewVersionName());
    view.showUpdateContent(this.updateInfo.getUpdateContent());
  }
}
