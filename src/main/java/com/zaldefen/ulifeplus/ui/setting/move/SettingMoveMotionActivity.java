/*
 * Edits a device's motion detection settings over a preview image: an on/off switch, a motion
 * level and a set of selectable areas. initData asks the presenter to load the device's settings,
 * which come back through showMotionSettings. Save sends the current controls to the presenter,
 * and leaving compares them with the loaded values to decide whether to prompt. After a successful
 * save, the presenter closes the screen.
 */
package com.zaldefen.ulifeplus.ui.setting.move;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.helper.AppUtils;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.MotionLevelView;
import com.zaldefen.ulifeplus.views.MoveMotionSelectView;
import com.zaldefen.ulifeplus.views.SettingItemView;

import java.io.File;

public class SettingMoveMotionActivity extends BaseActivity<SettingMoveMotionPresenter> implements SettingMoveMotionContract.View, MotionLevelView.OnMotionLevelChangedListener, MoveMotionSelectView.OnViewItemSelectedChangedListener, SettingItemView.OnCheckedChangeListener {

	@BindView(R.id.back_img)
	ImageView mBackImg;
	@BindView(R.id.text_title)
	TextView mTextTitle;
	@BindView(R.id.right_img)
	ImageView mRightImg;
	@BindView(R.id.mlv_move)
	MotionLevelView mMlvMove;
	@BindView(R.id.mmsv_select_view)
	MoveMotionSelectView mMmsvSelectView;
	@BindView(R.id.btn_select_all)
	Button mBtnSelectAll;
	@BindView(R.id.siv_move_switch)
	SettingItemView mSivMoveSwitch;
	@BindView(R.id.right_text)
	TextView mRightText;
	@BindView(R.id.tv_move_description)
	TextView mTvMoveDescription;
	@BindView(R.id.iv_selected_view)
	ImageView mIvSelectedView;


	/**
	 * Launches SettingMoveMotionActivityCM with the device id under "EXTRA_DEVICE_ID".
	 */
	public static void openMotionSettings(Activity activity, String devId) {
		Intent intent = new Intent(activity, SettingMoveMotionActivityCM.class);
		intent.putExtra("EXTRA_DEVICE_ID", devId);
		activity.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_setting_move_motion;
	}

	@Override
	protected void handleIntent(Intent intent) {

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
		mTextTitle.setText(R.string.setting_move_motion);
		mRightText.setText(R.string.save);
		mRightText.setVisibility(View.VISIBLE);
		mRightImg.setVisibility(View.GONE);
		// The controls are filled later, through showMotionSettings, once the device answers.
		presenter.loadMotionDetect();
		mSivMoveSwitch.setOnCheckedChangeListener(this);
		mMlvMove.setOnMotionLevelChangedListener(this);
		mMmsvSelectView.setOnViewItemSelectedChangedListener(this);
	}

	@Override
	public void showMotionSettings(boolean isOn, int motionLevel, boolean[] selectedItems) {
		mSivMoveSwitch.setChecked(isOn);
		mMlvMove.setLevel(motionLevel);
		mMmsvSelectView.setSelectedItems(selectedItems);
	}

	@Override
	public void setLoading(boolean isLoading) {

	}

	@Override
	public void showPreview(String previewPath) {
        // The capture file's modification time keys Glide's cache, so a newer capture at the same
        // path is loaded instead of the cached image.
        String signatureKey = "";
        final File file = new File(previewPath);
        if (file.exists()) {
            final long modified = file.lastModified();
            signatureKey = modified + "";
        }
        // The same drawable is shown while loading and on error.
        Glide.with(this)
                .load(previewPath)
                .placeholder(R.drawable.ic_fg_device_item)
                .signature(new StringSignature(signatureKey))
                .crossFade(300)
                .error(R.drawable.ic_fg_device_item)
                .into(mIvSelectedView);
        mIvSelectedView.setScaleType(ImageView.ScaleType.FIT_XY);
	}

	@Override
	public void onViewItemSelectedChanged() {

	}

	@Override
	public void onMotionLevelChanged(View v, int level) {

	}

	@Override
	public void onCheckedChanged(SettingItemView view, boolean isChecked) {

	}



	@Override
	public void onBackPressed() {
		// Changes are judged against the values the presenter last loaded or saved; turning the
		// switch on after loading it off counts as a change.
		boolean[] selectedStatus = mMmsvSelectView.getViewItemSelectedStatus();
		boolean hasChanges = presenter.hasChanges(mSivMoveSwitch.isChecked(), mMlvMove.getLevel(), selectedStatus);
		if(hasChanges) {
			// When the R.bool.is_voxx resource is true, the edits are dropped and the screen
			// closes without asking.
			if(getResources().getBoolean(R.bool.is_voxx)){
				finish();
			}else{
				// Otherwise a confirm dialog is shown. The first listener saves, which closes the
				// screen only after the device accepts; the second discards the edits and closes.
				AppUtils.showConfirmDialog(
						this,
						getString(R.string.save_dialog_title),
						new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								saveSettings();
							}
						},
						new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								finish();
							}
						}
				);
			}
		} else {
			// Nothing changed, so the normal back behaviour applies.
			super.onBackPressed();
		}
	}

	/**
	 * Reads the switch, level and area states and hands them to the presenter; it does not close
	 * the screen itself.
	 */
	private void saveSettings() {
		boolean[] selectedItems = mMmsvSelectView.getViewItemSelectedStatus();
		presenter.saveSettings(mSivMoveSwitch.isChecked(), mMlvMove.getLevel(), selectedItems);
	}

	@OnClick({R.id.btn_select_all, R.id.back_img, R.id.right_text})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_select_all:
				// Flips the select-all state of the area view, based on the state the view
				// reports.
				mMmsvSelectView.setSelectAll(!mMmsvSelectView.isSelectAll());
				break;
			case R.id.back_img:
				// The back arrow goes through the same change check as the system back key.
				onBackPressed();
				break;
			case R.id.right_text:
				saveSettings();
				break;
		}
	}
}
