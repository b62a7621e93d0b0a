/*
 * Adds nothing to Presenter; AboutPresenter implements it.
 */
package com.zaldefen.ulifeplus.ui.about;

import com.zaldefen.ulifeplus.ui.base.Presenter;

public interface AboutView extends Presenter {
}
