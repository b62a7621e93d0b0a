/*
 * Dispatches wheel messages on the handler's thread: 2000 starts a FLING smooth scroll, 1000
 * redraws the view, and 3000 reports the selected item. Any other code is ignored.
 */
package com.zaldefen.ulifeplus.helper;

import android.os.Handler;
import android.os.Message;

import com.zaldefen.ulifeplus.views.WheelsView;

public class WheelsHandler extends Handler
{

    final WheelsView wheelsView;

    /**
     * The no-argument Handler constructor binds messages to the looper of the thread that creates
     * it.
     */
    public WheelsHandler(WheelsView wheelsview)
    {
        super();
        wheelsView = wheelsview;
    }

    public final void handleMessage(Message msg)
    {
        switch(msg.what)
        {
            default:
                break;

            case 2000:
                wheelsView.smoothScroll(WheelsView.ScrollState.FLING);
                break;

            case 1000:
                wheelsView.invalidate();
                break;

            case 3000:
                wheelsView.onItemSelected();
                break;
        }
    }
}
