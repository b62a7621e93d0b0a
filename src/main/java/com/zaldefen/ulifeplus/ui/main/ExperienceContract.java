/*
 * Callbacks for a screen that shows download progress, a download error or loading, then plays the
 * video at a path.
 */
package com.zaldefen.ulifeplus.ui.main;

import com.lzy.okgo.model.Progress;
import com.zaldefen.ulifeplus.ui.base.Presenter;

public class ExperienceContract {
    interface UpdateView {
        void onProgress(Progress progress);

        void playVideo(String path);

        void showDownloadError();

        void showLoading();
    }

    interface UpdatePresenter extends Presenter {
    }
}
