/*
 * Shows one device's details (versions, model, id, frequency, TF card space and Wi-Fi name) and
 * drives its firmware update. initData asks the presenter to load the info, and the presenter
 * answers through the view-contract callbacks, which fill the rows. Clicks open pickers and
 * confirm dialogs whose choices go back to the presenter. During an update, a Handler message
 * re-sends the update request every three seconds while mUpdating is true. Each answer arrives in
 * showError, which either reports a failure code or moves the progress dialog; dismissing that
 * dialog ends the loop.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.streampsw.StreamPswActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.views.LoadingDialog;
import com.zaldefen.ulifeplus.views.SettingItemView;

public class DevInfoActivity extends BaseActivity<DevInfoPresenter> implements View.OnClickListener, DevInfoContract.ViewContract {


    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.siv_dev_name)
    SettingItemView mSivDevName;
    @BindView(R.id.siv_xt_soft)
    SettingItemView mSivXtSoft;
    @BindView(R.id.siv_yy_soft)
    SettingItemView mSivYySoft;
    @BindView(R.id.siv_dev_type)
    SettingItemView mSivDevType;
    @BindView(R.id.siv_dev_id)
    SettingItemView mSivDevId;
    @BindView(R.id.siv_shan)
    SettingItemView mSivShan;
    @BindView(R.id.siv_used_space)
    SettingItemView mSivUsedSpace;
    @BindView(R.id.siv_un_useed_space)
    SettingItemView mSivUnUseedSpace;
    @BindView(R.id.btn_format_sd)
    Button mBtnFormatSd;
    @BindView(R.id.tv_dev_info_tf)
    TextView mTvDevInfoTf;
    @BindView(R.id.siv_wifi_name)
    SettingItemView mSivWifiName;
    @BindView(R.id.siv_stream_psw_setting)
    SettingItemView mSivStreamPswSetting;
    @BindView(R.id.tv_stream_psw_setting)
    TextView mTvStreamPswSetting;
    final int ntscIndexDefault = 0;
    final int flicker60Hz = 60;
    final int flicker50Hz = 50;
    /**
     * Built on the first result of 4 or 5 and reused after that.
     */
    private Dialog mSuccessDialog;
    /**
     * Built lazily in showError on the first progress value. Its dismiss listener ends polling, so
     * every path that dismisses it also stops the update loop.
     */
    private LoadingDialog mUpdateDialog;

    /**
     * Message code shared by the handler, both dialog listeners, the update button and onDestroy;
     * each of them sends or removes only messages with this code.
     */
    private final int updateMsgWhat = 100;

    /**
     * Built without a Looper argument, so it runs on the main thread that creates the activity.
     * Each message re-sends the update request without the loading indicator, and the answer
     * returns through showError, which may queue the next message.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == updateMsgWhat) {
                presenter.startUpdate(false);
            }
        }
    };

    /**
     * True from the update button until the progress dialog is dismissed or the activity is
     * destroyed. While it is true, every progress answer shows the dialog and queues another poll
     * three seconds later.
     */
    private boolean mUpdating = false;


    /**
     * Starts the CM subclass rather than this class, passing the device id under EXTRA_DEVICE_ID.
     */
    public static void start(Activity activity, String devId) {
        Intent intent = new Intent(activity, DevInfoActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", devId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_info_actiivty;
    }

    @Override
    public void showProgress(int progress) {
        // A value of 0 shows the automatic text and disables the row. Any other value, for example
        // 50, shows "50Hz" and enables the row.
        if (progress == 0) {
            mSivShan.setRightText(getString(R.string.night_auto));
            mSivShan.setEnabled(false);
        } else {
            mSivShan.setRightText(progress + "Hz");
            mSivShan.setEnabled(true);
        }
    }

    @Override
    public void showDevInfoItem(int flag, String useSpace, String usableSpace) {
        // Any flag of 0 or above counts as a card present. A negative flag hides the format button
        // but does not clear the space rows.
        if (flag >= 0) {
            mTvDevInfoTf.setText(R.string.tf_card);
            mSivUsedSpace.setRightText(useSpace);
            mSivUnUseedSpace.setRightText(usableSpace);
            mBtnFormatSd.setVisibility(View.VISIBLE);
        } else {
            mTvDevInfoTf.setText(R.string.no_tf_card);
            mBtnFormatSd.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mTextTitle.setText(R.string.dev_info);
        mRightImg.setVisibility(View.GONE);
        // The frequency row and the format button stay off until showProgress and showDevInfoItem
        // report a value and a card.
        mSivShan.setEnabled(false);
        mBtnFormatSd.setVisibility(View.INVISIBLE);
        // This call shows the device capabilities and requests the device info that fills the
        // rest of the screen.
        presenter.loadDevInfo();
    }

    @Override
    public void showToast(String devName) {
        // Sets the device name row; refreshDevName calls it with the name from DeviceManager on
        // each resume.
        mSivDevName.setLeftText(devName);
    }

    @Override
    public void showDeviceCap(String deviceId, DevCap devCap) {
        mSivDevId.setRightText(deviceId);
        // The stream password rows are only ever made visible here, never hidden; a null
        // capability leaves them as the layout declares them.
        if (devCap != null && devCap.isSupportStreamPsw) {
            mTvStreamPswSetting.setVisibility(View.VISIBLE);
            mSivStreamPswSetting.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showInfo(String xtVersion, String yyVersion) {
        // The presenter passes the hardware version first and the software version second.
        mSivXtSoft.setRightText(xtVersion);
        mSivYySoft.setRightText(yyVersion);
    }

    @Override
    public void setSettingEnabled(boolean enabled) {
        // Only enabling attaches the click listener. A later false hides the tip but leaves an
        // earlier listener in place, so the row stays clickable.
        mSivYySoft.setTipVisibility(enabled ? View.VISIBLE : View.GONE);
        if (enabled) {
            mSivYySoft.setOnClickListener(this);
        }
    }

    @Override
    public void showError(int soFeUpdateProgress) {
        // 1..99 are failure codes; 0 and values from 100 on carry the progress, offset by 100
        if (soFeUpdateProgress != 0 && soFeUpdateProgress < 100) {
            // A failure closes the progress dialog first; its dismiss listener then removes the
            // pending poll and clears mUpdating.
            if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
                mUpdateDialog.dismiss();
            }
            if (soFeUpdateProgress == 1) {
                showToast((CharSequence) getString(R.string.update_dev_soft_param_error));
            } else if (soFeUpdateProgress == 2) {
                showToast((CharSequence) getString(R.string.update_dev_soft_thread_error));
            } else if (soFeUpdateProgress == 3) {
                showToast((CharSequence) getString(R.string.update_dev_soft_check_error));
            } else if (soFeUpdateProgress == 4 || soFeUpdateProgress == 5) {
                presenter.resetDevCache();
                if (mSuccessDialog == null) {
                    mSuccessDialog = new Dialog(this, R.style.loading_dialog);
                    mSuccessDialog.setContentView(R.layout.item_down_load_success_dialog);
                    mSuccessDialog.setCancelable(false);
                    mSuccessDialog.setCanceledOnTouchOutside(false);
                    mSuccessDialog.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mSuccessDialog.dismiss();
                            startActivity(new Intent(DevInfoActivity.this, MainActivityCM.class));
                            finish();
                        }
                    });
                }
                mSuccessDialog.show();
            }
        } else {
            if (mUpdateDialog == null) {
                mUpdateDialog = new LoadingDialog(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                // Runs on every dismissal, including failures, the cancel button and onDestroy, so
                // no poll outlives the dialog.
                mUpdateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        mHandler.removeMessages(updateMsgWhat);
                        mUpdating = false;
                    }
                });
                // Cancel ends polling, then asks the presenter to send a cancel request to the
                // device.
                mUpdateDialog.setCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mUpdateDialog.dismiss();
                        mHandler.removeMessages(updateMsgWhat);
                        mUpdating = false;
                        presenter.showUpdateDialog();

                    }
                });
            }
            // One message is queued per answer and each message sends one request, so the polls
            // form a chain three seconds apart; if an answer never arrives, the chain stops.
            if (mUpdating) {
                mUpdateDialog.show();
                mHandler.sendEmptyMessageDelayed(updateMsgWhat, 3 * 1000);
            }

            if (soFeUpdateProgress == 0) {
                mUpdateDialog.setProgress(soFeUpdateProgress, 100);
            } else {
                // 130 is adjusted against the dialog's current progress. From 30 upward it becomes
                // that progress plus 105, so 40 gives 145, shown as 45. Below 30 it stays 130 and
                // shows as 30.
                if (soFeUpdateProgress == 130) {
                    int downLastProgress = mUpdateDialog.getProgress();
                    if (downLastProgress >= 30) {
                        soFeUpdateProgress = downLastProgress + 105;
                    }
                    // Caps the value so the bar stops at 98; for example, a last progress of 96
                    // gives 201, then 198.
                    if (soFeUpdateProgress >= 200) {
                        soFeUpdateProgress = 198;
                    }
                }
                // Removes the 100 offset, so 150 is shown as 50 out of 100.
                mUpdateDialog.setProgress(soFeUpdateProgress - 100, 100);
            }
        }
    }



    @Override
    public void showUpdateRequestFailed(int errorCode) {
        // Closing the progress dialog here also stops polling, through its dismiss listener.
        showToast((CharSequence) getString(R.string.sofe_update_request_failed));
        if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
            mUpdateDialog.dismiss();
        }
    }

    @Override
    public void showSummary(String DeviceModel) {
        mSivDevType.setRightText(DeviceModel);
    }

    @Override
    public void showErrorMessage(String wifi) {
        mSivWifiName.setRightText(wifi);
    }

    /**
     * The binding class forwards clicks from these five views. The software version row reaches
     * this method only through the listener added in setSettingEnabled.
     */
    @OnClick({R.id.back_img, R.id.siv_dev_name, R.id.siv_shan, R.id.btn_format_sd, R.id.siv_stream_psw_setting})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.siv_yy_soft: {
                // Nothing happens until a version query has succeeded and stored mVersionInfo.
                if (presenter.mVersionInfo != null) {
                    //显示更新的dialog
                    final Dialog dialog = new Dialog(this, R.style.loading_dialog);
                    dialog.setContentView(R.layout.activity_update);
                    TextView tvVersionName = (TextView) dialog.findViewById(R.id.tv_versionName);
                    //显示版本号和更新信息
                    tvVersionName.append(presenter.mVersionInfo.versionName);
                    // The release note and the extra note are joined with a newline, and an empty
                    // one is left out.
                    StringBuilder builder = new StringBuilder();
                    if (!TextUtils.isEmpty(presenter.mVersionInfo.releaseNote)) {
                        builder.append(presenter.mVersionInfo.releaseNote + "\n");
                    }
                    if (!TextUtils.isEmpty(presenter.mVersionInfo.releaseNoteExtra)) {
                        builder.append(presenter.mVersionInfo.releaseNoteExtra);
                    }
                    ((TextView) dialog.findViewById(R.id.tv_updateContent)).setText(builder.toString());
                    dialog.findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Clears any leftover poll before setting mUpdating, so this request's
                            // answer starts a fresh chain; passing true shows the loading
                            // indicator once.
                            mHandler.removeMessages(updateMsgWhat);
                            mUpdating = true;
                            presenter.startUpdate(true);
                        }
                    });
                    dialog.findViewById(R.id.btn_nextTime).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
            break;
            case R.id.siv_shan: {

                int curNTSCIndex;
                // Any mode other than 60, including 0 for automatic, preselects the 50HZ item at
                // index 1.
                if (presenter.ntscMode == 60)
                    curNTSCIndex = 0;
                else
                    curNTSCIndex = 1;
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                int i = curNTSCIndex;
                String[] items = {"60HZ", "50HZ"};
                builder.setSingleChoiceItems(items, curNTSCIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Choosing the preselected item only closes the dialog. A change maps
                        // index 0 to 60 and index 1 to 50 and sends it to the device; the row
                        // updates only after the device confirms.
                        if (i != which) {
                            presenter.setNtscMode(which == 0 ? 60 : 50);
                        }
                    }
                });

                builder.show();
            }
            break;
            case R.id.btn_format_sd: {
                final Dialog dialog = new Dialog(this, R.style.loading_dialog);
                dialog.setContentView(R.layout.item_confirm_cancel_dialog);
                ((TextView) dialog.findViewById(R.id.tv_msg)).setText(R.string.confirm_format_tf_card);
                dialog.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // This call starts formatting the TF card.
                        presenter.formatSdCard();
                    }
                });
                dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
            break;
            case R.id.siv_stream_psw_setting: {
                StreamPswActivity.start(this, 1002, ((presenter.deviceId)));
                break;
            }
            case R.id.siv_dev_name: {
                // A name changed on that screen shows on return, because onResume reloads the
                // name.
                ModifyDevNameActivityCM.start(this, presenter.deviceId);
            }
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.refreshDevName();
        }

    }

    @Override
    protected void onDestroy() {
        // Stops polling and closes the progress dialog before the window goes away, so no request
        // is sent afterwards and no dialog stays attached to a destroyed activity.
        mHandler.removeMessages(updateMsgWhat);
        mUpdating = false;
        if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
            mUpdateDialog.dismiss();
        }
        super.onDestroy();
    }

}
