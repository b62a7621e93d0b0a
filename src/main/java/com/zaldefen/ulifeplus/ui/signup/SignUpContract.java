/*
 * Declares the sign-up view callbacks that SignUpPresenter calls, plus an empty presenter
 * interface extending the base Presenter.
 */
package com.zaldefen.ulifeplus.ui.signup;


public class SignUpContract {

  interface View {

    boolean handleErrorCode(int errorCode);

    boolean isPasswordMatched(String password, String confirmPassword);

    void hideLoading();

  }

  interface Presenter extends com.zaldefen.ulifeplus.ui.base.Presenter {

  }
}
