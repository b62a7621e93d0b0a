/*
 * Main screen with a swipe-refresh device list and a slide-out side menu. initData builds the
 * list, starts a refresh and asks the presenter to check for an app update. The presenter answers
 * later through showDevices, showEmptyView or updateDevices. Tapping a row opens a player chosen
 * by device type, and the menu handler opens feature screens, the logout dialog or the drawer. The
 * "isShow" preference controls the experience button: the close icon clears it and logout sets it
 * again.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.adapter.base.ItemEvents;
import com.zaldefen.ulifeplus.adapter.device.DeviceListItem;
import com.zaldefen.ulifeplus.adapter.device.NvrListItem;
import com.zaldefen.ulifeplus.adapter.device.VrListItem;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UpdateInfo;
import com.zaldefen.ulifeplus.helper.AppUtils;
import com.zaldefen.ulifeplus.helper.PrefUtils;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.about.AboutActivityCM;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.way.AddWaySelectActivityCM;
import com.zaldefen.ulifeplus.ui.feedback.FeedbackActivityCM;
import com.zaldefen.ulifeplus.ui.message.center.MessageCenterActivityCM;
import com.zaldefen.ulifeplus.ui.modifypsw.ModifyPswActivityCM;
import com.zaldefen.ulifeplus.ui.nvr.NvrFourActivityCM;
import com.zaldefen.ulifeplus.ui.play.PlayActivity;
import com.zaldefen.ulifeplus.ui.play.PlayActivityCM;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM;
import com.zaldefen.ulifeplus.ui.update.UpdateActivityCM;
import com.zaldefen.ulifeplus.ui.vr.VrPlayActivityCM;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.zaldefen.ulifeplus.views.SlideMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainActivity extends BaseActivity<MainPresenter> implements SwipeRefreshLayout.OnRefreshListener, MainContract.MainView {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.recycler_view)
    GosSwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;
    @BindView(R.id.dl_maim)
    SlideMenu mDlMaim;
    @BindView(R.id.tv_user_tag)
    TextView mTvUserTag;
    @BindView(R.id.tv_refresh_tag)
    TextView mTvRefreshTag;
    @BindView(R.id.tv_zhu_xiao)
    TextView mTvZhuXiao;
    @BindView(R.id.tv_modify_psw)
    TextView mTvModifyPsw;
    @BindView(R.id.tv_msg_center)
    TextView mTvMsgCenter;
    @BindView(R.id.clean_img)
    ImageView mCleanImg;
    @BindView(R.id.experience_btn)
    RelativeLayout mExperienceBtn;

    /**
     * Multi-type adapter built in initRecycler. showDevices, showEmptyView, updateDevices and
     * onResume all use it, so initRecycler must run before any of them.
     */
    ItemEvents deviceAdapter;
    protected List<Device> deviceList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        //toolbar设置部分
        mBackImg.setImageResource(R.drawable.login_username_signup_image);
        mBackImg.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.GONE);
        mTextTitle.setText(R.string.dev_list);
        mTextTitle.setTextColor(getResources().getColor(R.color.white));

        // Must come before onRefresh below, because the presenter's results are handed to the
        // adapter this creates.
        initRecycler();

        deviceList = DeviceManager.getInstance().getDevices();
        // Collections.sort needs Device to be Comparable and reorders the list returned by
        // DeviceManager in place.
        Collections.sort(deviceList);
        mTvUserTag.setText(UlifeplusApp.instance.userInfo.userName);
        // Calling onRefresh directly does not show the pull indicator, so the spinner is turned on
        // by hand first.
        mRefreshView.setRefreshing(true);
        onRefresh();

        presenter.checkAppUpdate();
        // The brand flag hides the button whatever the preference says. Otherwise the preference
        // defaults to true, so the button shows until the user closes it.
        if (getResources().getBoolean(R.bool.is_emerson)) {
            mExperienceBtn.setVisibility(View.GONE);
        } else {
            boolean isShow = PrefUtils.get("isShow", true);
            mExperienceBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }


    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    public void showDevices(List<Device> devices) {
        // A list arrived, so the spinner stops and the "refresh" hint is hidden.
        mRefreshView.setRefreshing(false);
        deviceAdapter.setData(devices);
        setRefreshTagVisible(false);
    }

    @Override
    public void showEmptyView(boolean isDisplay) {
        // Keeps the current rows, and isDisplay decides whether the hint appears under them.
        mRefreshView.setRefreshing(false);
        deviceAdapter.notifyDataSetChanged();
        setRefreshTagVisible(isDisplay);
    }

    protected void initRecycler() {

        deviceAdapter = new ItemEvents(MainActivity.this, deviceList);
        deviceAdapter.addItemType(new DeviceListItem());
        deviceAdapter.addItemType(new VrListItem());
        deviceAdapter.addItemType(new NvrListItem());
        deviceAdapter.setItemEventListener(new ItemEvents.ItemEventListener() {
            @Override
            public void onItemClick(View view, int viewType) {
                // The int named viewType is used as a list index here, so it must be the row
                // position in the adapter's data.
                if (view.getId() == R.id.ibtn_setting) {
                    Device device = (Device) deviceAdapter.getData().get(viewType);
                    DevSettingActivityCM.start(MainActivity.this, device.deviceUid);
                }

            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int viewType) {
                // Again the int is a row index into the adapter's current data.
                Device device = (Device) deviceAdapter.getData().get(viewType);
                // deviceType 1 opens live play, 3 opens the VR player and 2 the NVR view. Any
                // other type does nothing. A camera known to have no light gets the PTZ live view;
                // a light camera, or one whose capabilities are not known yet, the light live view.
                if (device.deviceType == 1 && device.getDevCap() != null && !device.getDevCap().hasLight) {
                    PlayActivity.start(MainActivity.this, device.deviceUid);
                } else if (device.deviceType == 1) {
                    PlayActivityCM.start(MainActivity.this, device.deviceUid);
                } else if (device.deviceType == 3) {
                    VrPlayActivityCM.start(MainActivity.this, device.deviceUid, device.deviceName, 1);
                } else if (device.deviceType == 2) {/* NVR 设备*/
                    // An NVR row opens only when the device is online and createChn equals 9;
                    // otherwise the tap does nothing.
                    if (device.isPlatDevOnline() && device.createChn == 9)
                        NvrFourActivityCM.start(MainActivity.this, device.deviceUid, device.deviceName);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int viewType) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(deviceAdapter);
        // A pull gesture calls onRefresh, the same path initData and the menu use.
        mRefreshView.setOnRefreshListener(this);
    }

    @Override
    public void updateDevices(List<Device> devices) {
        deviceAdapter.setData(devices);

    }

    public void setRefreshTagVisible(boolean isVisible) {

        // INVISIBLE, not GONE, so showing or hiding the hint does not shift the layout.
        mTvRefreshTag.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showLoading() {

    }

    //退出登录
    public void showLogoutDialog() {
        // Logout is disabled for this brand
        if (getResources().getBoolean(R.bool.is_voxx)) return;

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(R.string.notice)
                .setMessage(R.string.logout_confirm)
                .setPositiveButton(R.string.logout, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Sets "isShow" back to true before logging out, so the experience button
                        // is visible again after the next login.
                        PrefUtils.put("isShow", true);
                        presenter.logout();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @OnClick({R.id.tv_feedback, R.id.btn_add_dev, R.id.experience_btn, R.id.clean_img, R.id.tv_my_camera, R.id.tv_msg_center
            , R.id.tv_modify_psw, R.id.tv_experience_center, R.id.tv_about
            , R.id.tv_check_update, R.id.tv_zhu_xiao, R.id.back_img})
    public void onClick(View view) {
        // One handler serves the toolbar icon, the add button, the experience button and every
        // side-menu entry.
        switch (view.getId()) {
            case R.id.tv_feedback:
                openActivity(FeedbackActivityCM.class);
                break;
            case R.id.btn_add_dev:
                goAddDevice();
                break;
            case R.id.experience_btn:
                openActivity(ExperienceActivity.class);
                break;
            case R.id.clean_img:
                // The dismissal is stored, so later initData calls keep the button hidden until
                // logout sets the flag again.
                PrefUtils.put("isShow", false);
                mExperienceBtn.setVisibility(View.GONE);
                break;
            case R.id.tv_my_camera:
                mDlMaim.closeDrawers();
                // Skips the request when a refresh is already running, so the list is not loaded
                // twice at once.
                if (!mRefreshView.isRefreshing()) {
                    mRefreshView.setRefreshing(true);
                    onRefresh();
                }
                break;
            case R.id.tv_msg_center:
                openActivity(MessageCenterActivityCM.class);
                break;
            case R.id.tv_modify_psw:
                openActivity(ModifyPswActivityCM.class);
                break;
            case R.id.tv_experience_center:
                ExperienceActivityCM.start(this);
                break;
            case R.id.tv_about:
                openActivity(AboutActivityCM.class);
                break;
            case R.id.tv_check_update:
                UpdateInfo updateInfo = UpdateInfo.getInstance();
                // The update screen opens only when the stored version code is higher and an md5
                // is present. For example, 12 against installed 11 with an md5 opens it; equal
                // codes show the "no update" toast.
                if (updateInfo.getNewVersionCode() > AppUtils.getVersionCode(this)
                        && !TextUtils.isEmpty(updateInfo.getMd5())) {
                    UpdateActivityCM.start(MainActivity.this, updateInfo);
                } else {
                    showToast(getString(R.string.have_no_update_tip));
                }
                break;
            case R.id.tv_zhu_xiao:
                showLogoutDialog();
                break;
            case R.id.back_img:
                mDlMaim.openDrawer(Gravity.START);
                break;
        }

    }

    //跳转到添加设备界面
    public void goAddDevice() {
        openActivity(AddWaySelectActivityCM.class);
    }


    @Override
    public void onBackPressed() {
        // Back closes an open drawer first. Otherwise the screen closes only if
        // presenter.handleBackPressed returns true.
        if (mDlMaim.isDrawerOpen(Gravity.START)) {
            mDlMaim.closeDrawer(Gravity.START, true);
        } else {
            if (presenter.handleBackPressed()) {
                super.onBackPressed();
            }
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The drawer view may not be bound, so the null check guards release.
        if (mDlMaim != null)
            mDlMaim.release();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A missing extra gives -1. Only types 1001 and 1002 trigger a refresh, with the spinner
        // shown as in initData.
        int type = intent.getIntExtra("EXTRA_NEW_INTENT_TYPE", -1);
        if (1001 == type || 1002 == type) {
            mRefreshView.setRefreshing(true);
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Refresh only requests the device list. Device results arrive later through
        // showDevices or showEmptyView.
        presenter.loadDeviceList();


        // The hint stays hidden while the request runs; showEmptyView may show it again.
        setRefreshTagVisible(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws every row from the adapter's current data each time the screen comes back into
        // view.
        if (deviceAdapter != null)
            deviceAdapter.notifyDataSetChanged();
    }
}
