/*
 * Declares the view side of the notification detail screen: loading or showing a picture and three
 * message text fields.
 */
package com.zaldefen.ulifeplus.ui.notification;

import android.net.Uri;

public interface NotificationContract {
  interface Presenter extends com.zaldefen.ulifeplus.ui.base.Presenter {
  }

  interface View {
    void loadPicture(String string);
    void showPicture(Uri uri);
    void showMessageInfo(String type, String time, String from);
  }
}
