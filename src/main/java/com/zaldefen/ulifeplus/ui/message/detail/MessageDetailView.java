/*
 * Marker type for the detail presenter; it adds nothing to Presenter.
 */
package com.zaldefen.ulifeplus.ui.message.detail;

import com.zaldefen.ulifeplus.ui.base.Presenter;

interface MessageDetailView extends Presenter {

}
