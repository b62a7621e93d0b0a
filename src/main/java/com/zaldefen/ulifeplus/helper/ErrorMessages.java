/*
 * Turns a numeric error code from the platform server or a device into a message from the app's
 * string resources, read through the application instance.
 */
package com.zaldefen.ulifeplus.helper;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;

/**
 * The message a user sees for an error code of the platform server or a device.
 */
public class ErrorMessages {

    /**
     * Only the six codes in the switch have their own string. Any other value, including 0 or a
     * positive code, falls to the generic message.
     */
    public static String getErrorMessage(int code) {
        int resId;
        switch (code) {
            case -105:
                resId = R.string.error_code_105;
                break;
            case -10002:
                resId = R.string.error_code_10002;
                break;
            case -10003:
                resId = R.string.error_code_10003;
                break;
            case -10004:
                resId = R.string.error_code_10004;
                break;
            case -10005:
                resId = R.string.error_code_10005;
                break;
            case -10006:
                resId = R.string.error_code_10006;
                break;
            default:
                // The generic string takes the code as a format argument, so -10007 yields the
                // unknown-error text with -10007 in it.
                return UlifeplusApp.instance.getString(R.string.error_code_unknown, code);
        }
        return UlifeplusApp.instance.getString(resId);
    }
}
