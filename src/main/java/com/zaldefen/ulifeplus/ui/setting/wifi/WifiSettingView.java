package com.zaldefen.ulifeplus.ui.setting.wifi;

import com.zaldefen.ulifeplus.ui.base.Presenter;

/**
 * Wifi设置页面
 */
interface WifiSettingView extends Presenter {

}
