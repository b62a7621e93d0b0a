/*
 * Backs the message detail screen. loadPushMessage reads the message from the intent, marks it
 * read and writes it back through the data module. showImage loads the message's url with Glide.
 * saveImage writes the shown bitmap, off the main thread, as a PNG file under the user's
 * directory, named after the url. The pushMessage field is shared by all three, so loadPushMessage
 * must run before the other two.
 */
package com.zaldefen.ulifeplus.ui.message.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.DataModule;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.helper.FileUtils;
import com.zaldefen.ulifeplus.manager.ExecutorManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import welmelor.zaldefen.com.loglib.LogUtil;

import java.io.File;
import java.io.FileOutputStream;

public class MessageDetailPresenter extends BasePresenter<Object> implements MessageDetailView {

    private PushMessage pushMessage;

    public void loadPushMessage(Intent intent, String extraKey) {
        // The extra must hold a PushMessage serialized under extraKey.
        pushMessage = (PushMessage) intent.getSerializableExtra(extraKey);
        pushMessage.isRead = true;
        DataModule.getInstance().insertMessage(pushMessage, false);
    }

    public void saveImage(Drawable drawable) {
        // Only a Glide bitmap drawable yields a bitmap here; anything else, including null, is
        // reported as a failed save.
        if (!(drawable instanceof GlideBitmapDrawable)) {
            showToast(activity.getString(R.string.message_save_failed));
            return;
        }

        final Bitmap bitmap = ((GlideBitmapDrawable) drawable).getBitmap();
        // With no url there is no file name, so the save is refused before any work starts.
        if (TextUtils.isEmpty(pushMessage.url)) {
            showToast(activity.getString(R.string.message_save_failed));
            return;
        }

        ExecutorManager.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                // The name is alarm_ plus the url's last path segment, so a url ending in
                // /snap.jpg gives alarm_snap.jpg. If the url has no slash, lastIndexOf gives -1
                // and the whole url is used.
                final String filePath = FileUtils.getUserDir(UlifeplusApp.instance.userInfo.userName) + File.separator + "alarm_" +
                        pushMessage.url.substring(pushMessage.url.lastIndexOf("/") + 1);

                File file = new File(filePath);
                try {
                    if (file.exists()) file.delete(); // 删除原文件
                    else file.createNewFile();

                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        // PNG is lossless, so the quality of 90 has no effect. The file is PNG
                        // whatever extension the url has.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                        fos.flush();
                    } finally {
                        fos.close();
                    }

                    // The gallery scan and the toast run back on the UI thread, and the toast
                    // shows the saved path.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            FileUtils.notifyGallery(activity, filePath);
                            showToast(activity.getString(R.string.message_save_success) + filePath);
                        }
                    });

                } catch (Exception e) {
                    // Any write error, including one from creating the file, ends in the failure
                    // toast.
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(activity.getString(R.string.message_save_failed));
                        }
                    });
                }
            }
        });
    }

    public void showImage(ImageView iv) {
        LogUtil.printDebug("MessageDetailPresenter", "mPushMessage.url=" + pushMessage.url);
        // No fade: the view keeps the bitmap drawable itself, which saveImage needs.
        Glide.with(activity)
                .load(pushMessage.url)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .dontAnimate()
                .error(R.drawable.message_load_error)
                .into(iv);
    }

    /**
     * Left empty: this screen handles no API or device replies.
     */
    @Override
    public void onResult(ApiResponse apiResponse) {

    }

    @Override
    public void onDevResult(String s, DevResult devResult) {

    }
}
