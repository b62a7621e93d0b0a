/*
 * Decides and applies the app's display language. For user_type values 1, 9 and 16,
 * resolveAppLocale sets the global ServerSelector.serverType from the server_type resource,
 * overrides it from the saved SP_SERVER_TYPE preference when the app is in a Chinese locale, and
 * picks the language from that server type. Other user types follow the system locale.
 * initAppLanguage runs this decision and writes the result into the Resources configuration, while
 * getAppLocale only returns it; on API 24 and later, createLocaleContext wraps a context in a
 * configuration carrying a given locale.
 */
package com.zaldefen.ulifeplus.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;

import com.obravia.platform.api.ServerSelector;
import com.zaldefen.ulifeplus.R;

import java.util.Locale;

import welmelor.zaldefen.com.loglib.LogUtil;

public class LocaleUtil {
    /**
     * 改变 Context 的 Locale
     *
     * @param context 待改变 locale 的上下文对象
     * @param locale  语言
     * @return 改变 locale 后的上下文对象
     */
    public static Context createLocaleContext(Context context, Locale locale) {
        // Below API 24 the original context comes back unchanged, so a locale change there relies
        // on applyLocale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createConfigurationContext(context, locale);
        }
        return context;
    }


    /**
     * 获取当前语言
     *
     * @return 两位语言代码
     */
    public static String getCurrentLanguage() {
        // Reads the system locale, not the app's resolved one, so a server-driven override is not
        // reflected here.
        return getLanguageCode(getSystemLocale());
    }

    /**
     * 获取语言的两位代码
     *
     * @param locale 语言
     * @return 语言代码
     */
    public static String getLanguageCode(Locale locale) {
        return locale.getLanguage();
    }

    /**
     * 根据当前版本获取对应的语言配置
     *
     * @param context 上下文对象
     * @return app 当前语言
     */
    public static Locale getAppLocale(Context context) {
        return resolveAppLocale(context, false);
    }

    /**
     * Shared by getAppLocale (save false) and initAppLanguage (save true). In both modes, for user
     * types 1, 9 and 16, it reassigns the static ServerSelector.serverType before choosing, so
     * even a read-only call changes the server type later code sees. Only save true writes to
     * Resources.
     */
    private static Locale resolveAppLocale(Context context, boolean save) {
        LogUtil.printDebug("Language", "initAppLanguage >>> isSet=" + save);

        //初始化语言

        Resources resources;
        DisplayMetrics dm;
        Configuration config;
        Locale targetLocale;
        boolean chineseLocale;
        resources = context.getResources();


        //获取USER_TYPE（常规版本号）
        int userType = resources.getInteger(R.integer.user_type);
        // Type 9 accepts two codes per language: 101 or 97 give English, 102 or 98 give Chinese.
        // Types 1 and 16 accept only 101 and 102.
        if (9 == userType) {
            //获取SERVER_TYPE（服务器版本号）
            ServerSelector.serverType = context.getResources().getInteger(R.integer.server_type);
            // isChineseLocale gates both the preference override and the server-based choice;
            // outside a Chinese locale the resource server type stands and English is returned.
            chineseLocale = ActivityStackManager.getInstance().isChineseLocale;
            if (chineseLocale) {
                // The resource value is passed to PrefUtils.get as the fallback for when nothing
                // has been saved under the key.
                ServerSelector.serverType = PrefUtils.get("SP_SERVER_TYPE", ServerSelector.serverType);
            }
            LogUtil.printDebug("Language", "ACME initAppLanguage serverType=" + ServerSelector.serverType + "::" + chineseLocale);
            //英文服务器
            if (chineseLocale && (101 == ServerSelector.serverType || 97 == ServerSelector.serverType)) {
                dm = resources.getDisplayMetrics();
                config = resources.getConfiguration();
                targetLocale = Locale.ENGLISH;
                // The locale is written into the Resources configuration only when save is true;
                // the same locale is returned either way.
                if (save) {
                    applyLocale(context, config, targetLocale, dm);
                }
                return Locale.ENGLISH;
            }
            //中文服务器
            else if (chineseLocale && (102 == ServerSelector.serverType || 98 == ServerSelector.serverType)) {
                dm = resources.getDisplayMetrics();
                config = resources.getConfiguration();
                targetLocale = Locale.CHINESE;
                if (save) {
                    applyLocale(context, config, targetLocale, dm);
                }
                return Locale.CHINESE;
            }
            //非中国语言
            else if (!chineseLocale) {
                // A non-Chinese locale returns English without touching Resources, even when save
                // is true.
                return Locale.ENGLISH;
            }
            //中国语言
            else {
                // A Chinese locale with an unrecognised server type returns Locale.CHINA (language
                // and country), unlike the language-only Locale.CHINESE above, and nothing is
                // written to Resources.
                return Locale.CHINA;
            }
        }
        else if (1 == userType) {
            //获取SERVER_TYPE（服务器版本号）
            ServerSelector.serverType = context.getResources().getInteger(R.integer.server_type);
            chineseLocale = ActivityStackManager.getInstance().isChineseLocale;
            if (chineseLocale) {
                ServerSelector.serverType = PrefUtils.get("SP_SERVER_TYPE", ServerSelector.serverType);
            }
            LogUtil.printDebug("Language", "CONTOSO initAppLanguage serverType=" + ServerSelector.serverType + "::" + chineseLocale);
            //英文服务器
            if (chineseLocale && 101 == ServerSelector.serverType) {
                dm = resources.getDisplayMetrics();
                config = resources.getConfiguration();
                targetLocale = Locale.ENGLISH;
                if (save) {
                    applyLocale(context, config, targetLocale, dm);
                }
                return Locale.ENGLISH;
            }
            //中文服务器
            else if (chineseLocale && (102 == ServerSelector.serverType)) {
                dm = resources.getDisplayMetrics();
                config = resources.getConfiguration();
                targetLocale = Locale.CHINESE;
                if (save) {
                    applyLocale(context, config, targetLocale, dm);
                }
                return Locale.CHINESE;
            }
            //非中国语言
            else if (!chineseLocale) {
                return Locale.ENGLISH;
            }
            //中国语言
            else {
                return Locale.CHINA;
            }
        }
        else if (16 == userType) {
            //获取SERVER_TYPE（服务器版本号）
            ServerSelector.serverType = context.getResources().getInteger(R.integer.server_type);
            chineseLocale = ActivityStackManager.getInstance().isChineseLocale;
            if (chineseLocale) {
                ServerSelector.serverType = PrefUtils.get("SP_SERVER_TYPE", ServerSelector.serverType);
            }
            LogUtil.printDebug("Language", "FABRIKAM initAppLanguage serverType=" + ServerSelector.serverType + "::" + chineseLocale);
            //英文服务器
            if (chineseLocale && 101 == ServerSelector.serverType) {
                dm = resources.getDisplayMetrics();
                config = resources.getConfiguration();
                targetLocale = Locale.ENGLISH;
                if (save) {
                    applyLocale(context, config, targetLocale, dm);
                }
                return Locale.ENGLISH;
            }
            //中文服务器
            else if (chineseLocale && (102 == ServerSelector.serverType)) {
                dm = resources.getDisplayMetrics();
                config = resources.getConfiguration();
                targetLocale = Locale.CHINESE;
                if (save) {
                    applyLocale(context, config, targetLocale, dm);
                }
                return Locale.CHINESE;
            }
            //非中国语言
            else if (!chineseLocale) {
                return Locale.ENGLISH;
            }
            //中国语言
            else {
                return Locale.CHINA;
            }
        }




        //其他版本
        else {
            // Any other user type leaves serverType untouched and follows the system locale,
            // without applying it even when save is true.
            return getSystemLocale();
        }



    }

    /**
     * 将语言写入资源配置
     */
    public static void applyLocale(Context context, Configuration config, Locale targetLocale, DisplayMetrics dm) {
        // Mutates the passed Configuration and pushes it into the context's Resources; below API
        // 17 the public locale field is set directly because setLocale is unavailable there.
        Resources resources = context.getResources();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(targetLocale);
        } else {
            config.locale = targetLocale;
        }
        resources.updateConfiguration(config, dm);
    }

    /**
     * 根据给定的语言生成新的上下文对象
     *
     * @param context 上下文对象
     * @param locale  语言
     * @return 使用给定语言配置的上下文对象
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private static Context createConfigurationContext(Context context, Locale locale) {
        // Copies the current configuration so only the locale differs; setLocales then makes the
        // given locale the sole entry of the locale list.
        Configuration overrideConfiguration = new Configuration(context.getResources().getConfiguration());
        overrideConfiguration.setLocale(locale);
        overrideConfiguration.setLocales(new LocaleList(locale));

        return context.createConfigurationContext(overrideConfiguration);
    }


    /**
     * 获取系统当前语言
     *
     * @return 系统当前语言
     */
    public static Locale getSystemLocale() {
        Locale locale;
        // On API 24 and later this is the first entry of the user's preferred locale list; earlier
        // versions use the JVM default locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        return locale;
    }


    /**
     * 初始化App语言
     */
    public static void initAppLanguage(Context context) {
       // The returned locale is discarded; the call is made for its side effects of setting
       // serverType and writing the locale into Resources.
       resolveAppLocale(context, true);
    }

    /**
     * 判断是否为特殊版本
     */
    public static boolean isLanguageSelectable(Context context) {
        // True exactly for the user types that resolveAppLocale decides by server type.
        int userType = context.getResources().getInteger(R.integer.user_type);
        return 1 == userType || 9 == userType || 16 == userType;

    }
}
