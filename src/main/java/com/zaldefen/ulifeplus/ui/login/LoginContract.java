package com.zaldefen.ulifeplus.ui.login;

public class LoginContract
{

    interface View {

        boolean onLoginFailed(int code);

        void showUserName(String userName);

        void setLoginEnabled(final boolean enabled);

        boolean isRememberChecked();

        void showPassword(String password);

        void setRememberChecked(boolean checked);
    }

    /**
     * Adds nothing to the base Presenter and only gives it a name within LoginContract.
     */
    interface Presenter extends com.zaldefen.ulifeplus.ui.base.Presenter
    {
    }
}
