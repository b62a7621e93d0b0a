/*
 * Declares the view calls ForgetPwdActivity provides and the presenter type paired with it.
 */
package com.zaldefen.ulifeplus.ui.forgetpwd;

public class ForgetPwdContract {
    interface View {

        boolean validatePasswords(String paswd1, String paswd2);

        void showVerifyCodeSent();
    }

    interface Presenter extends com.zaldefen.ulifeplus.ui.base.Presenter {

    }
}
