/*
 * Marks TimeSettingPresenter as a base Presenter; adds no methods.
 */
package com.zaldefen.ulifeplus.ui.setting.time;

import com.zaldefen.ulifeplus.ui.base.Presenter;

interface TimeSettingContract extends Presenter {
}
