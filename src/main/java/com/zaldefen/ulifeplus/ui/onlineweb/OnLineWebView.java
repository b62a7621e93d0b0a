/*
 * Empty interface that only inherits Presenter's members.
 */
package com.zaldefen.ulifeplus.ui.onlineweb;

import com.zaldefen.ulifeplus.ui.base.Presenter;

public interface OnLineWebView extends Presenter {

}
