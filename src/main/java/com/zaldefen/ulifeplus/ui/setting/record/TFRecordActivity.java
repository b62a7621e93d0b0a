/*
 * Screen for turning a device's record setting on or off, with one toggle and an explicit save
 * action. initData fills in the title, the save label and an HTML description with an inline icon,
 * then asks the presenter to load the current setting. Saving passes the toggle's state to the
 * presenter, whose reply either restores the toggle or closes the screen. Leaving compares the
 * toggle with the presenter's last confirmed value and then saves, asks the user, or just goes
 * back.
 */
package com.zaldefen.ulifeplus.ui.setting.record;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.helper.AppUtils;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.SettingItemView;

public class TFRecordActivity extends BaseActivity<TFRecordPresenter>
        implements TFRecordContract.TFRecordView, SettingItemView.OnCheckedChangeListener {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.siv_tf_record)
    SettingItemView sivTfRecord;
    @BindView(R.id.tv_tf_description)
    TextView tv_tf_description;

    /**
     * Launches TFRecordActivityCM, not this class, with the device id under "EXTRA_DEVICE_ID".
     */
    public static void start(Activity activity, String uid) {
        Intent intent = new Intent(activity, TFRecordActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", uid);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tf_record;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.setting_tf_record);
        // The dimension is applied in raw pixels, so it is not scaled again as sp.
        mTextTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.w_10px));
        mRightText.setText(R.string.save);
        sivTfRecord.setOnCheckedChangeListener(this);
        // The img src is the drawable's resource id written as a decimal number; the ImageGetter
        // below parses it back to load the icon.
        String html = getResources().getString(R.string.tf_description) + "<img src='" + R.drawable.ic_tf_record_tip + "'>";
        tv_tf_description.setText(Html.fromHtml(html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String s) {
                // parseInt works only because the src was built from an int id; any other src
                // would throw NumberFormatException.
                int id = Integer.parseInt(s);
                Drawable drawable = ContextCompat.getDrawable(TFRecordActivity.this, id);
                // The icon is drawn at two thirds of its intrinsic size using integer division;
                // for example, 90x60 becomes 60x40.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2 / 3, drawable.getIntrinsicHeight() * 2 / 3);
                return drawable;
            }
        }, null));
        presenter.loadRecordSetting();
    }


    @OnClick({R.id.back_img, R.id.right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // The back arrow goes through onBackPressed so that the unsaved-change check also
                // runs for it.
                onBackPressed();
                break;
            case R.id.right_text:
                saveRecordSetting();
                break;
        }
    }

    @Override
    public void onCheckedChanged(SettingItemView view, boolean isChecked) {

    }

    /**
     * Sends the toggle's current state even when it matches the loaded value.
     */
    public void saveRecordSetting() {
        presenter.requestRecordSetting(sivTfRecord.isChecked());
    }

    @Override
    public void setRecordChecked(boolean checked) {
        sivTfRecord.setChecked(checked);
    }

    @Override
    public void onRecordStateChanged(boolean isStopped) {

    }


    @Override
    public void onBackPressed() {
        // When the is_voxx resource is set, a changed value is saved and the screen is left at
        // once, without waiting for the device's reply.
        if (getResources().getBoolean(R.bool.is_voxx)) {//voxx特殊处理
            boolean changed = presenter.isChanged(sivTfRecord.isChecked());
            if (changed) {
                saveRecordSetting();
                super.onBackPressed();
            } else {
                super.onBackPressed();
            }
        } else {
            boolean changed = presenter.isChanged(sivTfRecord.isChecked());
            // Otherwise the user chooses in a dialog. One action saves, and the presenter closes
            // the screen only after a successful reply; the other action finishes without saving.
            if (changed) {//弹出提示框
                AppUtils.showConfirmDialog(this, getString(R.string.save_dialog_title),
                        v -> saveRecordSetting(),
                        v -> finish());
            } else {
                super.onBackPressed();
            }
        }
    }
}
