/*
 * Subclass that adds nothing to ForgetPwdActivity and overrides none of it.
 */
package com.zaldefen.ulifeplus.ui.forgetpwd;

public class ForgetPwdActivityCM extends ForgetPwdActivity {
}
