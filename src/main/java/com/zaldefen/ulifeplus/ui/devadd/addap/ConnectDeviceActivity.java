/*
 * Waits for one device to appear on the local network before WiFi setup can continue. The device
 * id comes from the Intent extra that start writes. initData begins a poll that runs a LAN search
 * on each tick. A search that finds the id stores the device in the shared AddDeviceInfo and shows
 * its id in mApWifiTv. Clicks move on to SetWifiActivityCM only once that text is non-empty, and
 * onDestroy disposes the composite that holds the poll and every search.
 */
package com.zaldefen.ulifeplus.ui.devadd.addap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.lan.LanClient;
import com.zaldefen.lan.LanDevice;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.helper.RxSchedulers;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ConnectDeviceActivity extends BaseActivity {

    @BindView(R.id.ap_wifi_tv)
    TextView mApWifiTv;
    @BindView(R.id.ap_wifi_layout)
    RelativeLayout mApWifiLayout;

    /**
     * The id each LanDevice.devId is compared against; it is set from the Intent in handleIntent.
     */
    private String deviceId;

    /**
     * Holds the interval subscription and each per-tick search, so a single dispose stops all of
     * them, both on a match and in onDestroy.
     */
    protected final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connect_device;
    }

    /**
     * Launches ConnectDeviceActivityCM, not this class, and passes the id under the "deviceId" key
     * that handleIntent reads.
     */
    public static void start(Context context, String deviceId) {
        Intent intent = new Intent(context, ConnectDeviceActivityCM.class);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent) {
        deviceId = intent.getStringExtra("deviceId");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle(getString(R.string.string_fast_set));
        scanLanDevices();
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    private void scanLanDevices() {
        // Polls once a second, starting at once. Each tick starts a fresh LAN search that waits up
        // to 2000 ms on an io thread and delivers results on the main thread. Ticks and searches
        // continue until a match or onDestroy disposes the composite.
        disposables.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        disposables.add(Observable.create(new ObservableOnSubscribe<List<LanDevice>>() {
                            @Override
                            public void subscribe(ObservableEmitter<List<LanDevice>> emitter) throws Exception {
                                // Blocks this io thread for up to 2000 ms. A null or empty result
                                // emits nothing, and this observable never completes, so that tick
                                // simply yields no item.
                                List<LanDevice> mDevices = LanClient.searchDevices("T5600HCA", 2000);
                                if (mDevices != null && mDevices.size() > 0) {
                                    for (LanDevice lanDevice : mDevices) {
                                        // The match is written to the shared AddDeviceInfo before
                                        // emitting, so later screens can read it from there. If
                                        // the id appears more than once, each match overwrites it
                                        // and emits again.
                                        if (lanDevice.devId.equals(deviceId)) {
                                            AddDeviceInfo.getInfo().mLanDevice = lanDevice;
                                            AddDeviceInfo.getInfo().devUid = lanDevice.devId;
                                            // The whole list is emitted rather than the match,
                                            // which is why the observer reads the device back from
                                            // AddDeviceInfo.
                                            emitter.onNext(mDevices);
                                        }
                                    }
                                }
                            }
                        })
                                .compose(RxSchedulers.ioToMain)
                                .subscribe(new Consumer<List<LanDevice>>() {
                                    // Runs on the main thread because of ioToMain, so setting
                                    // mApWifiTv here is allowed.
                                    @Override
                                    public void accept(List<LanDevice> list) throws Exception {
                                        // 设备找到，取消订阅
                                        disposables.dispose();

                                        // Setting this text is what unlocks the clicks below. It
                                        // shows the device that matched, wherever it is in the list.
                                        mApWifiTv.setText(AddDeviceInfo.getInfo().mLanDevice.devId);
                                        for (LanDevice lanDevice : list) {
                                        }
                                    }
                                }));
                    }
                }));
    }

    /**
     * The row and the text view lead to SetWifiActivityCM in the same way, and only once mApWifiTv
     * holds a device id, so taps before a match do nothing.
     */
    @OnClick({R.id.ap_wifi_layout, R.id.ap_wifi_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ap_wifi_layout:
                if (!TextUtils.isEmpty(mApWifiTv.getText())) {
                    SetWifiActivityCM.start(this);
                }
                break;
            case R.id.ap_wifi_tv:
                if (!TextUtils.isEmpty(mApWifiTv.getText())) {
                    SetWifiActivityCM.start(this);
                }
                break;
        }
    }
}
