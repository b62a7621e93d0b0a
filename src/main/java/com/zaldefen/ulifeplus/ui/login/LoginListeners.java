package com.zaldefen.ulifeplus.ui.login;

import com.zaldefen.ulifeplus.ui.base.Presenter;

public class LoginListeners
{

    interface StatusCallback {

        boolean isSupported(int type);

        void onMessage(String msg);

        void setVisible(final boolean isVisible);

        boolean isVisible();

        void showError(String msg);

        void setStatus(boolean statusFlag);
    }

    /**
     * Adds nothing to Presenter and only gives it a name within LoginListeners.
     */
    interface ListenerBase extends Presenter
    {
    }
}
