/*
 * Declares the view callbacks the presenter drives (snapshot bytes, record file path and name,
 * recording indicator, record deletion) and an empty presenter contract over Presenter.
 */
package com.zaldefen.ulifeplus.ui.vr;

import com.zaldefen.ulifeplus.ui.base.Presenter;

public class VrContract {
  /**
   * Contract View
   */
  interface VrView {
    void showSnapshot(byte[] data);

    void showFilePath(String fileNameRecorder);

    void showFileName(String fileNameRecorder);

    void showRecording();

    void hideRecording();

    void deleteRecord(String filePath);
  }

  /**
   * Contract Presenter API for View
   */
  interface VrPresenterOps extends Presenter {
  }
}
