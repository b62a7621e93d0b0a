/*
 * Downloads a file once and tells the view when it can be played. startDownload plays straight
 * away only when the file exists and the preference key url plus "downLoadSuccess" is true.
 * Otherwise it reuses or creates a download task and registers two listeners on it. The UI
 * listener forwards events to the view. The back listener logs events, sets the success flag on
 * finish and removes the task. The task and back listener can outlive the view, so
 * unregisterUiListener must be called when the view goes away.
 */
package com.zaldefen.ulifeplus.ui.main;

import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.helper.FileUtils;
import com.zaldefen.ulifeplus.helper.PrefUtils;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import welmelor.zaldefen.com.loglib.LogUtil;

import java.io.File;

public class ExperiencePresenter extends BasePresenter<ExperienceContract.UpdateView>
        implements ExperienceContract.UpdatePresenter {

    /**
     * Last task found or created by startDownload; null until the first download is set up.
     */
    DownloadTask downloadTask;
    /**
     * Both listeners are created lazily once per presenter, so the tag given on the first call is
     * the one they keep.
     */
    DownloadListener uiListener;
    DownloadListener backListener;

    private DownloadListener createUiListener(Object tag) {
        if (uiListener == null)
            uiListener = new DownloadListener(tag) {

                @Override
                public void onError(Progress progress) {
                    view.showDownloadError();
                }

                @Override
                public void onProgress(Progress progress) {
                    view.onProgress(progress);
                }

                @Override
                public void onFinish(File file, Progress progress) {
                    // The finished file's path goes to the view, which starts playback and hides
                    // the progress wheel.
                    view.playVideo(file.getPath());
                }

                @Override
                public void onStart(Progress progress) {
                    view.showLoading();
                }


                @Override
                public void onRemove(Progress progress) {

                }
            };
        return uiListener;
    }

    private DownloadListener createBackListener(Object tag) {
        if (backListener == null)
            backListener = new DownloadListener(tag) {

                @Override
                public void onError(Progress progress) {
                    LogUtil.error(new Object[]{"ltf","onError="+progress});
                    // A restart happens only if the failed task had already reached a fraction of
                    // 1 or more; earlier errors are only logged.
                    if (downloadTask != null && progress.fraction >= 1.0f)
                        downloadTask.restart();


                }

                @Override
                public void onProgress(Progress progress) {
                    LogUtil.error(new Object[]{"ltf","downloadProgress="+progress});
                }

                @Override
                public void onFinish(File file, Progress progress) {
                    // The task was requested with the URL as its tag, so this key matches the one
                    // startDownload reads.
                    PrefUtils.put(progress.tag + "downLoadSuccess", true);
                    // Removes the finished task from the download manager. From then on, the flag
                    // and the file-exists check decide whether to download again.
                    if (downloadTask != null)
                        downloadTask.remove();

                }


                @Override
                public void onStart(Progress progress) {

                }

                @Override
                public void onRemove(Progress progress) {
                    LogUtil.error(new Object[]{"ltf","onRemove="+progress});

                }

            };
        return backListener;
    }

    public void unregisterUiListener() {
        if (downloadTask != null && uiListener != null) {
            downloadTask.unRegister(uiListener);
        }
    }


    @Override
    public void onResult(ApiResponse result) {

    }

    @Override
    public void onDevResult(String devId, DevResult devResult) {

    }


    public void startDownload(String dowloadUrl, String fileName) {
        File file;
        boolean isSuccess;
        String path = FileUtils.getDownloadDir();
        try {
            file = new File(path + fileName);
            // Defaults to false, so a URL that has never been downloaded always goes through the
            // download branch.
            isSuccess = PrefUtils.get(dowloadUrl + "downLoadSuccess"
                    , false);
            // Both checks must pass: a file with no success flag may be a partial download and is
            // fetched again.
            if (file.exists() &&
                    isSuccess) {
                view.playVideo(path + fileName);
            } else {
                // Clears the flag first, so a stale true cannot survive while the file is
                // downloaded again.
                PrefUtils.put(dowloadUrl + "downLoadSuccess", false);
                view.showLoading();
                // Looks up a task already registered under this URL as its tag, so a second visit
                // continues the same download.
                DownloadTask task = OkDownload.getInstance().getTask(dowloadUrl);
                if (task != null) {
                    // Reuse the existing task for this url
                    downloadTask = task;
                    Progress progress = task.progress;
                    // Pushes the saved progress to the view immediately, so the wheel starts at
                    // the existing percentage.
                    view.onProgress(progress);
                    task.save();
                    task.register(createUiListener(dowloadUrl + "ui"));
                    task.register(createBackListener(dowloadUrl + "back"));
                    // Starts the task unless its status equals 2; in that case it is left as it
                    // is, with the listeners attached.
                    if (progress.status != 2)
                        task.start();
                } else {
                    // New task for this url
                    downloadTask = OkDownload.request(dowloadUrl, OkGo.get(dowloadUrl))//
                            .folder(path)
                            .fileName(fileName)
                            .save()
                            .register(createUiListener(dowloadUrl + "ui"))
                            .register(createBackListener(dowloadUrl + "back"));
                    downloadTask.start();
                }
            }

        } catch (Exception e) {
            // Failures are only printed, so the view may stay in its loading state.
            e.printStackTrace();
        }

    }
}
