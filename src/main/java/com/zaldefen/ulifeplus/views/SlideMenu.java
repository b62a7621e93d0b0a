package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

/**
 * The main screen's drawer: the menu slides in from the start edge over the device list.
 */
public class SlideMenu extends DrawerLayout {

    public SlideMenu(Context context) {
        super(context);
    }

    public SlideMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Called when the screen is destroyed: closes the menu at once and drops the drawer listeners.
     */
    public void release() {
        closeDrawers();
        setDrawerListener(null);
    }
}
