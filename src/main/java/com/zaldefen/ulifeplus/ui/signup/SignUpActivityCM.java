/*
 * Subclass of SignUpActivity that adds nothing, so it behaves exactly like it.
 */
package com.zaldefen.ulifeplus.ui.signup;

public class SignUpActivityCM extends SignUpActivity {
}
