/*
 * Pairs the guide view, which receives the built guide page images, with its presenter.
 */
package com.zaldefen.ulifeplus.ui.splash.userguide;

import android.widget.ImageView;

import java.util.List;

public class UserGuideContract {

  interface View {

    void showGuidePages(List<ImageView> list);
  }

  interface Presenter extends com.zaldefen.ulifeplus.ui.base.Presenter {
  }
}
