/*
 * A package-private interface that only extends Presenter and adds no methods.
 */
package com.zaldefen.ulifeplus.ui.setting.alexa;

import com.zaldefen.ulifeplus.ui.base.Presenter;

interface AlexaView extends Presenter {

}
