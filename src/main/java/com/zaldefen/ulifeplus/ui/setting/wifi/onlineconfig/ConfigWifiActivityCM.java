/*
 * Shows the networks a camera reports and collects a network name and password for it. initData
 * binds the views and asks ConfigWifiPresenter for the list. The presenter calls back into
 * showWifiList, which fills the list. A tap on a row copies that name into the name field. The
 * submit button hands both fields to the presenter, which checks them and sends them to the
 * camera.
 */
package com.zaldefen.ulifeplus.ui.setting.wifi.onlineconfig;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obravia.platform.device.model.DevWifiInfo;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.helper.AppUtils;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Wi-Fi of a camera that is online: the networks it sees, a tap takes one's name, and the name and
 * password are sent to the camera.
 */
public class ConfigWifiActivityCM extends BaseActivity<ConfigWifiPresenter> implements ConfigWifiContract.ConfigWifiView,
        View.OnClickListener {

    EditText mEtWifiSsid;
    EditText mEtWifiPsw;
    ListView mLvDevWifi;

    /**
     * Puts the device id in the intent under "EXTRA_DEVICE_ID" before the screen is opened.
     */
    public static void start(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, ConfigWifiActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_setting_online_config;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    /**
     * The fields must be assigned before loadWifiList runs, because its reply calls showWifiList,
     * and that method uses mLvDevWifi and mEtWifiSsid.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.text_title)).setText(R.string.wifi_setting_online_config_page_title);
        mEtWifiSsid = (EditText) findViewById(R.id.et_wifi_ssid);
        mEtWifiPsw = (EditText) findViewById(R.id.et_wifi_psw);
        mLvDevWifi = (ListView) findViewById(R.id.lv_dev_wifi);
        findViewById(R.id.back_img).setOnClickListener(this);
        findViewById(R.id.btn_wifi_submit).setOnClickListener(this);
        presenter.loadWifiList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.btn_wifi_submit:
                // Nothing is checked here: the presenter checks that the name is not empty and
                // that the password has 8 to 64 characters.
                presenter.submitWifiConfig(AppUtils.getText(mEtWifiSsid), mEtWifiPsw.getText().toString());
                break;
        }
    }

    @Override
    public void showWifiList(List<DevWifiInfo> wifiList) {
        // The names list is final so the click listener can read it. Row i of the adapter is
        // names[i], which comes from wifiList[i], so position maps straight to a name.
        final List<String> names = new ArrayList<>();
        for (DevWifiInfo info : wifiList) {
            names.add(info.ssid);
        }
        mLvDevWifi.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        mLvDevWifi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Moves focus to the password field so it can be typed next.
                mEtWifiSsid.setText(names.get(position));
                mEtWifiPsw.requestFocus();
            }
        });
    }
}
