/*
 * Declares the splash view callback for opening the user guide and an empty presenter interface.
 */
package com.zaldefen.ulifeplus.ui.splash;


public class SplashContract {

    interface View {

    void navigateToUserGuide();

  }

    interface Presenter extends com.zaldefen.ulifeplus.ui.base.Presenter {
  }
}
