package com.zaldefen.ulifeplus.helper;

import java.util.Locale;

/**
 * App-wide screen state.
 */
public class ActivityStackManager {

    private static final ActivityStackManager instance = new ActivityStackManager();
    /**
     * 1 once the launcher screen has started the app.
     */
    private int state;
    /**
     * Whether the phone's language was Chinese when the app started.
     */
    public boolean isChineseLocale = Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage());

    public static ActivityStackManager getInstance() {
        return instance;
    }

    public void setState(int state) {
        this.state = state;
    }

}
