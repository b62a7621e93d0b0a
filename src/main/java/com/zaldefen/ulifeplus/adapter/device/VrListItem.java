/*
 * Renders one row for devices with deviceType 3. The row shows the name with a share suffix for
 * non-owned devices, an offline tag, and the capture thumbnail cropped to a circle by
 * GlideCircleTransform.
 */
package com.zaldefen.ulifeplus.adapter.device;

import android.goscam.imageloader.transformation.GlideCircleTransform;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.adapter.base.ItemDelegate;
import com.zaldefen.ulifeplus.adapter.base.ViewHolder;
import com.zaldefen.ulifeplus.helper.FileUtils;
import com.zaldefen.ulifeplus.entity.Device;

public class VrListItem implements ItemDelegate<Device> {

	@Override
	public int getLayoutId() {
		return R.layout.item_vr_list;
	}

	@Override
	public void bindView(ViewHolder holder, final Device device, int position) {
		holder.setText(R.id.tv_device_name, device.isOwn ? device.deviceName
				: device.deviceName + "(" + UlifeplusApp.instance.getResources().getString(R.string.share) + ")");
		// Hidden with INVISIBLE, not GONE, so the row layout keeps the tag's space.
		holder.getView(R.id.img_dev_view_offline_tag)
				.setVisibility(device.isPlatDevOnline() ? View.INVISIBLE : View.VISIBLE);

		FileUtils.getCapturePath(UlifeplusApp.instance.userInfo.userName, device.deviceUid);

		ImageView imgDevCapture = (ImageView) holder.getView(R.id.img_dev_view_capture);
		final String capturePath = FileUtils.getCapturePath(UlifeplusApp.instance.userInfo.userName, device.deviceUid);
		// No signature is set here, so Glide's cache key depends on the path alone; on a failed
		// load the circle_bg drawable is shown instead.
		Glide.with(UlifeplusApp.instance).load(capturePath)
				.placeholder(imgDevCapture.getDrawable()).crossFade(300)
				.transform(new BitmapTransformation[] { new GlideCircleTransform(imgDevCapture.getContext()) })
				.error(R.drawable.circle_bg).into(imgDevCapture);
	}

	@Override
	public boolean matches(Device item, int position) {
		// Only deviceType 3 matches, which keeps these rows apart from the deviceType 1 and 2
		// delegates.
		return item.deviceType == 3;
	}

}
