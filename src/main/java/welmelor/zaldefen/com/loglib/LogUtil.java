/*
 * Writes Android log messages at four levels, each tagged with the calling file and prefixed with
 * the caller's method name and line number. Each level method reads the caller from a fresh stack
 * trace into shared static fields, joins its arguments into one string, then builds the final text
 * from those fields. The print methods skip all of that and pass a given tag and text straight
 * through; the public enabled flag gates every output.
 */
package welmelor.zaldefen.com.loglib;

import android.util.Log;

public class LogUtil {

    private final static String TAG = LogUtil.class.getSimpleName();
    public static boolean enabled = true;

    /**
     * Class-level synchronization keeps another thread's capture from overwriting the shared
     * caller fields before formatMessage reads them; the print methods are not synchronized and do
     * not touch these fields.
     */
    public static synchronized void debug(Object... objArgs) {
        if (enabled) {
            captureCallerInfo( new Throwable().getStackTrace());
            String junctionStr = describeParams(objArgs);
            junctionStr = formatMessage(junctionStr);
            Log.d(fileName, junctionStr);
        }
    }

    public static synchronized void info(Object... objArgs) {
        if (enabled) {
            captureCallerInfo(  new Throwable().getStackTrace());
            String junctionStr = describeParams(objArgs);
            junctionStr = formatMessage(junctionStr);
            Log.i(fileName, junctionStr);
        }
    }


    public static synchronized void warn(Object... objArgs) {
        if (enabled) {
            captureCallerInfo(  new Throwable().getStackTrace());
            String junctionStr = describeParams(objArgs);
            junctionStr = formatMessage(junctionStr);
            Log.w(fileName, junctionStr);
        }
    }


    /**
     * Written only by captureCallerInfo and read by formatMessage, so they are valid only between
     * those two calls.
     */
    static String methodName;
    static String fileName;
    static int lineNumber;

    // Frame 1 is the code that called the logging method.
    private static void captureCallerInfo(StackTraceElement[] callers) {
        methodName = callers[1].getMethodName();
        fileName = callers[1].getFileName();
        lineNumber = callers[1].getLineNumber();
    }

    public static synchronized void error(Object... objArgs) {
        if (enabled) {
            captureCallerInfo(  new Throwable().getStackTrace());
            String junctionStr = describeParams(objArgs);
            junctionStr = formatMessage(junctionStr);
            Log.e(fileName, junctionStr);
        }
    }

    private static String formatMessage(String args) {
        StringBuffer message = new StringBuffer();
        message.append(methodName);
        message.append("(").append(fileName).append(":").append(lineNumber).append(")");
        message.append(args);
        return message.toString();
    }


    public static void printDebug(String tag, String info) {
        if (enabled) {
            Log.d(tag, info);
        }
    }

    public static void printError(String tag, String info) {
        if (enabled) {
            Log.e(tag, info);
        }
    }


    public static void printDebugMessage(String tag, String info) {
        if (enabled) {
            Log.d(tag, info);
        }
    }


    /**
     * Each argument gets a trailing comma: ("a", null, 5) gives "a, this param is null ,5,". A
     * null or empty array gives "not has params".
     */
    private static String describeParams(Object[] objArgs) {
        String junctionStr = "";
        if (objArgs != null && objArgs.length > 0) {
            StringBuilder junctionBuilder = new StringBuilder(junctionStr);
            for (Object obj : objArgs) {
                if (obj == null) {
                    junctionBuilder.append(" this param is null ,");
                } else {
                    junctionBuilder.append(obj.toString() + ",");
                }
            }
            junctionStr = junctionBuilder.toString();
        } else {
            junctionStr = "not has params";
        }
        return junctionStr;
    }
}
