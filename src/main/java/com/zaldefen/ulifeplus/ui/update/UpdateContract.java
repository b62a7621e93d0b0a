/*
 * Pairs the update view, which displays the version name and notes, with its presenter.
 */
package com.zaldefen.ulifeplus.ui.update;

public interface UpdateContract {

  interface View {

    void showVersionName(String versionName);

    void showUpdateContent(String content);
  }

  interface Presenter extends com.zaldefen.ulifeplus.ui.base.Presenter {
  }
}
