/*
 * Runs the Wi-Fi step of adding a device, where the phone's current network name is shown and the
 * user types its password. Each onStart asks for location permission through PermissionUtils and
 * runs checkGpsEnabled. When that permission is granted, the presenter reads the connection and
 * sends the SSID back through showSsid. The next-step button hands the SSID and password to
 * ConfigWifiPresenter.submitWifiConfig, which validates them, stores them in the shared
 * AddDeviceInfo and answers through onAddTypeSelected. The notice text ends in a tappable span
 * that opens the system Wi-Fi settings.
 */
package com.zaldefen.ulifeplus.ui.devadd.configwifi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.helper.PermissionUtils;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.qrscan.ScanDevInfoActivityCM;

public class ConfigWifiActivity extends BaseActivity<ConfigWifiPresenter> implements ConfigWifiContract.View {


    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    /**
     * Bound as a TextView, not an EditText: it is filled by showSsid and read back, trimmed, when
     * the next step is pressed.
     */
    @BindView(R.id.et_wifi_ssid)
    TextView mEtWifiSsid;
    @BindView(R.id.ibtn_wifi_ssid)
    ImageButton mIbtnWifiSsid;
    @BindView(R.id.et_wifi_psw)
    EditText mEtWifiPsw;
    @BindView(R.id.btn_add_dev_next_step)
    Button mBtnAddDevNextStep;
    @BindView(R.id.tv_wifi_notice)
    TextView mTvWifiNotice;
    /**
     * Ticking this shows the password as plain text, and clearing it masks the password again.
     */
    @BindView(R.id.cbox_showPwd)
    CheckBox mCboxShowPwd;
    @BindView(R.id.config_wifi_image)
    ImageView mConfigWifiImage;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_config_wifi;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    /**
     * Sets up the toolbar, the notice link and the password toggle. The Wi-Fi data itself arrives
     * later, from onRequestPermissionsResult or the presenter's connectivity callback.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mRightImg.setVisibility(View.INVISIBLE);
        mTextTitle.setText(R.string.wifi_setting);

        setupNoticeText();

        mCboxShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtWifiPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtWifiPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // The cursor is set to the trimmed length, not the real length. For " abc" that is
                // 3, one short of the end; for empty text it is 0.
                String text = mEtWifiPsw.getText().toString().trim();
                mEtWifiPsw.setSelection(TextUtils.isEmpty(text) ? 0 : text.length());
            }
        });
        // Focus starts on the password, the only field the user is expected to type in.
        mEtWifiPsw.requestFocus();
    }



    @Override
    public void showSsid(String ssid) {
        mEtWifiSsid.setText(ssid);
    }

    /**
     * Makes the tail of the notice clickable. The span covers the last cliLen characters of
     * add_dev_config_wifi, so that string must end with the add_dev_config_wifi_click text. For a
     * 40-character notice and a 10-character click text, the span is 30 to 40. If the click text
     * were longer than the notice, the start would go negative and setSpan would throw.
     */
    protected void setupNoticeText() {
        String str = getString(R.string.add_dev_config_wifi);
        int cliLen = getString(R.string.add_dev_config_wifi_click).length();

        SpannableString ss = new SpannableString(str);
        //设置点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the system Wi-Fi settings. Coming back from there runs onStart again,
                // which rechecks permission and GPS.
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }

            // 重新更新绘制状态
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setTextSize(getResources().getDimensionPixelSize(R.dimen.w_36px));
                ds.setColor(getResources().getColor(R.color._736d90));
                ds.setUnderlineText(false);
                //去除下划线
            }

        };

        //设置不同样式
        ss.setSpan(clickableSpan, str.length() - cliLen, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Appends, so any text already in the view stays in front of the span. The
        // LinkMovementMethod below is what lets the span receive taps.
        mTvWifiNotice.append(ss);
        //开始响应点击事件
        mTvWifiNotice.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @OnClick({ R.id.back_img, R.id.ibtn_wifi_ssid, R.id.btn_add_dev_next_step })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_dev_next_step:
                // Only the SSID is trimmed; the password reaches the presenter exactly as
                // typed, leading and trailing spaces included.
                String wifi = mEtWifiSsid.getText().toString().trim();
                String wifiPsw = mEtWifiPsw.getText().toString();
                presenter.submitWifiConfig(wifi, wifiPsw);
                break;
            case R.id.back_img:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAddTypeSelected(int addType) {
        // Only add types 1, 2, 6 and 7 (the ways that hand the camera this Wi-Fi) continue from
        // here. Any other value leaves the user on this screen.
        if (1 == addType || 2 == addType || 6 == addType || 7 == addType) {
            openActivity(ScanDevInfoActivityCM.class);
        }
    }




    /**
     * Only request code 4 with a non-empty result is handled, and only the first grant result is
     * looked at. An empty result array does nothing. A denial closes the screen, because without
     * the permission the presenter is never asked for the SSID.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (4 == requestCode && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkGpsEnabled();
                presenter.readWifiInfo();
            } else {
                finish();
            }
        }
    }

    /**
     * Only on Android N (API 24) and later. If the GPS provider is off, it shows a dialog whose OK
     * button closes the screen. On older versions nothing is checked.
     */
    private void checkGpsEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Notice");
                builder.setMessage(R.string.location_permission_tip);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                builder.show();
            }
        }
    }

    /**
     * Runs every time the screen returns to the foreground, so the permission request and the GPS
     * check repeat after each visit to another screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        PermissionUtils.requestLocationPermission(this);
        checkGpsEnabled();
    }
}
