/*
 * Renders one recorder row with four channel thumbnails. Each thumbnail comes from its own capture
 * file, and each file's modification time is used as a separate Glide signature, so channels
 * refresh independently. The offline tag is hidden only for an online device whose createChn is 9.
 * matches claims devices with deviceType 2.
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
import com.zaldefen.ulifeplus.helper.FileUtils;
import com.zaldefen.ulifeplus.entity.Device;

import java.io.File;

public class NvrListItem implements ItemDelegate<Device> {
    @Override
    public int getLayoutId() {
        return R.layout.item_nvr_list;
    }

    @Override
    public void bindView(ViewHolder holder, final Device device, int position) {
        holder.setText(R.id.tv_device_name, device.isOwn ? device.deviceName
                : device.deviceName + "(" + UlifeplusApp.instance.getResources().getString(R.string.share) + ")");
        // Both conditions must hold to hide the tag; for example, an online device with createChn
        // 4 still shows it.
        holder.getView(R.id.img_dev_view_offline_tag)
                .setVisibility(device.isPlatDevOnline() && device.createChn == 9 ? View.INVISIBLE : View.VISIBLE);

        // Each channel's file is named by appending the digit to the uid, so uid "D7" yields
        // capture paths for "D70" through "D73".
        final String capturePath0 = FileUtils.getCapturePath(UlifeplusApp.instance.userInfo.userName, device.deviceUid + "0");
        final String capturePath1 = FileUtils.getCapturePath(UlifeplusApp.instance.userInfo.userName, device.deviceUid + "1");
        final String capturePath2 = FileUtils.getCapturePath(UlifeplusApp.instance.userInfo.userName, device.deviceUid + "2");
        final String capturePath3 = FileUtils.getCapturePath(UlifeplusApp.instance.userInfo.userName, device.deviceUid + "3");

        ImageView ivOne = (ImageView) holder.getView(R.id.img_dev_view_capture_one);
        ImageView ivTwo = (ImageView) holder.getView(R.id.img_dev_view_capture_two);
        ImageView ivThree = (ImageView) holder.getView(R.id.img_dev_view_capture_three);
        ImageView ivFour = (ImageView) holder.getView(R.id.img_dev_view_capture_four);

        // Each view uses its own drawable as placeholder and its own file's key, so rewriting
        // channel 0's capture reloads only ivOne.
        Glide.with(UlifeplusApp.instance).load(capturePath0).placeholder(ivOne.getDrawable())
                .signature(new StringSignature(lastModifiedKey(capturePath0))).crossFade(300).error(R.drawable.ic_fg_device_item).into(ivOne);
        Glide.with(UlifeplusApp.instance).load(capturePath1).placeholder(ivTwo.getDrawable())
                .signature(new StringSignature(lastModifiedKey(capturePath1))).crossFade(300).error(R.drawable.ic_fg_device_item).into(ivTwo);
        Glide.with(UlifeplusApp.instance).load(capturePath2).placeholder(ivThree.getDrawable())
                .signature(new StringSignature(lastModifiedKey(capturePath2))).crossFade(300).error(R.drawable.ic_fg_device_item).into(ivThree);
        Glide.with(UlifeplusApp.instance).load(capturePath3).placeholder(ivFour.getDrawable())
                .signature(new StringSignature(lastModifiedKey(capturePath3))).crossFade(300).error(R.drawable.ic_fg_device_item).into(ivFour);
    }

    /**
     * Each image's key is its own channel file's lastModified, or "" while that file is absent.
     */
    private static String lastModifiedKey(String path) {
        // While a file is absent its key is ""; once the file appears its timestamp becomes the
        // key, so the first capture is loaded fresh.
        File f = new File(path);
        return f.exists() ? "" + f.lastModified() : "";
    }

    @Override
    public boolean matches(Device item, int position) {
        return item.deviceType == 2;
    }
}
