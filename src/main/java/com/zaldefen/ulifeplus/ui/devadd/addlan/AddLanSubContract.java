/*
 * Declares a package-private presenter type that adds no methods to Presenter.
 */
package com.zaldefen.ulifeplus.ui.devadd.addlan;

import com.zaldefen.ulifeplus.ui.base.Presenter;

interface AddLanSubContract extends Presenter {
}
