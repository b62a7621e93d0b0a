/*
 * Presenter type for the backplay types screen, adding nothing to Presenter.
 */
package com.zaldefen.ulifeplus.ui.backplay.type;

import com.zaldefen.ulifeplus.ui.base.Presenter;

interface BackPlayTypesContract extends Presenter {

}
