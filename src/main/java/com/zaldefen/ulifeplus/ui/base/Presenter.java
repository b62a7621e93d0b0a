package com.zaldefen.ulifeplus.ui.base;

/**
 * Marker of the presenters behind the screens' contracts.
 */
public interface Presenter {
}
