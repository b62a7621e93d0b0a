package com.zaldefen.ulifeplus.ui.vr;

import com.zaldefen.ulifeplus.ui.base.Presenter;

/**
 * View and presenter contracts for the VR settings screen.
 */
public class VrSettingsContract {
  /**
   * Contract View
   */
  interface SettingsView {
    void showText(String resultMsg);

    void hideView();
  }

  /**
   * Contract Presenter API for View
   */
  interface SettingsPresenterOps extends Presenter {
  }

}
