/*
 * Marker contract for the web page presenter, adding nothing to Presenter.
 */
package com.zaldefen.ulifeplus.ui.webpage;

import com.zaldefen.ulifeplus.ui.base.Presenter;

public interface WebPageContract extends Presenter {
}
