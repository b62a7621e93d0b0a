/*
 * Renders one camera row of the device list. The row shows the device name, with a localized share
 * label when the device is not owned, and an offline tag. It loads the stored capture thumbnail
 * through Glide, keyed by the file's modification time so a new capture replaces the cached one.
 * When the R.bool.is_emerson flag is set, it also shows or hides an update red dot. matches claims
 * devices whose deviceType is 1 or whose productType is 2.
 */
package com.zaldefen.ulifeplus.adapter.device;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.adapter.base.ItemDelegate;
import com.zaldefen.ulifeplus.adapter.base.ViewHolder;
import com.zaldefen.ulifeplus.helper.AppUtils;
import com.zaldefen.ulifeplus.helper.FileUtils;
import com.zaldefen.ulifeplus.entity.Device;

import java.io.File;

import welmelor.zaldefen.com.loglib.LogUtil;

public class DeviceListItem implements ItemDelegate<Device> {
    @Override
    public int getLayoutId() {
        return R.layout.item_device_list;
    }

    @Override
    public void bindView(ViewHolder holder, final Device device, int position) {
        // A shared device named "Door" shows as "Door(" + the share string + ")"; owned devices
        // show the bare name.
        holder.setText(R.id.tv_device_name, device.isOwn ? device.deviceName
                : device.deviceName + "(" + UlifeplusApp.instance.getResources().getString(R.string.share) + ")");

        // INVISIBLE rather than GONE keeps the tag's layout space, so the row does not shift when
        // the online state changes.
        holder.getView(R.id.img_dev_view_offline_tag).setVisibility(device.isPlatDevOnline() ? View.INVISIBLE : View.VISIBLE);

        final String capturePath = FileUtils.getCapturePath(UlifeplusApp.instance.userInfo.userName, device.deviceUid);
        File file = new File(capturePath);
        // The key is the capture file's lastModified as text, or "" when no file exists yet; a
        // rewritten file gets a new key and forces a fresh load instead of Glide's cached image
        // for the same path.
        long stamp;
        String key;
        if (!file.exists())
            key = "";
        else {
            stamp = file.lastModified();
            key = "" + stamp;
        }
        ImageView imgDevCapture = (ImageView) holder.getView(R.id.img_dev_view_capture);
        // The view's current drawable is the placeholder, so a recycled row keeps its old picture
        // until the load finishes; a missing or unreadable file falls back to the default device
        // icon.
        Glide.with(UlifeplusApp.instance).load(capturePath)
                .placeholder(imgDevCapture.getDrawable()).signature(new StringSignature(key)).crossFade(300)
                .error(R.drawable.ic_fg_device_item).into(imgDevCapture);

        if (UlifeplusApp.instance.getApplicationContext().getResources().getBoolean(R.bool.is_emerson)) {
            LogUtil.printError("lm1015","is emerson! id===>"+device.deviceUid+"\n device is mine? ===>"+device.isOwn);
            //红点
            View iv_need_update = holder.getView(R.id.iv_ipc_list_setting_updata_red_point);
            LogUtil.printError("lm1015","device is mine? ===>"+device.isOwn);
            // isRed is true when the dot must stay hidden: update checks are off, the layout lacks
            // the view, the device is offline, or it is shared. Only when none of these holds does
            // hasDevNewUpdate decide visibility.
            boolean isRed = (!AppUtils.isUpdateCheckEnabled()) || (iv_need_update == null) || (!device.isPlatDevOnline()) || (!device.isOwn);
            if (!isRed) {
                LogUtil.printError("lm1015","device.hasDevNewUpdate===>"+device.hasDevNewUpdate);
                LogUtil.printError("lm1015","device is mine? ===>"+device.isOwn);
                iv_need_update.setVisibility(device.hasDevNewUpdate ? View.VISIBLE : View.INVISIBLE);
                if (device.hasDevNewUpdate) {
                    LogUtil.printError("lm1019","要显示小红点的设备ID是 ===>"+device.deviceUid);
                }
                // The thread only sleeps two seconds and then logs the device's update flag; it
                // never touches the view. One thread starts per qualifying bind.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                            LogUtil.printError("lm1015","new thread device.hasDevNewUpdate===>"+device.hasDevNewUpdate+"   device.deviceUid====>"+device.deviceUid);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } else if (iv_need_update != null) {
                iv_need_update.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean matches(Device item, int position) {
        return item.deviceType == 1 || item.productType == 2;
    }
}
