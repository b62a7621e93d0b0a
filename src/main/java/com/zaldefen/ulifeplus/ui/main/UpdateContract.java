/*
 * Declares what an update screen offers its presenter: error text, showing and hiding a dialog,
 * and download progress as OkGo's Progress.
 */
package com.zaldefen.ulifeplus.ui.main;

import com.zaldefen.ulifeplus.ui.base.Presenter;
import com.lzy.okgo.model.Progress;

public class UpdateContract {
    interface UpdateView
    {
        void showError(String message);

        void showDialog();

        void hideDialog();

        void onProgress(Progress progress);
    }

    interface UpdatePresenter extends Presenter
    {

    }
}
