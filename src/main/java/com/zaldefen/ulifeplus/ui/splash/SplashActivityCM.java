/*
 * Splash variant that turns phone-number accounts off before the normal splash setup, so later
 * sign-up checks accept only email addresses.
 */
package com.zaldefen.ulifeplus.ui.splash;

import android.os.Bundle;

import com.zaldefen.ulifeplus.UlifeplusApp;

public class SplashActivityCM extends SplashActivity {

  @Override
  protected void initData(Bundle savedInstanceState) {
    UlifeplusApp.appConfig.phoneAccountEnabled = false;
    super.initData(savedInstanceState);
  }
}
