package com.zaldefen.ulifeplus.ui.vr;

import android.content.Context;
import android.content.Intent;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;

/**
 * The VR screen on the experience centre's demo fisheye camera, in mount mode 1 (hoisted) or 2
 * (side). The demo camera is no device of the account: it is known to DeviceManager, and
 * connected, only while this screen is open.
 */
public class VrDemoActivityCM extends VrPlayActivity {

    public static final String DEMO_DEVICE_ID = "Z99V3100CAD9N9SRDMXL891M222A";

    public static void start(Context context, int type) {
        Device demo = DeviceManager.getInstance().findDeviceById(DEMO_DEVICE_ID);
        if (demo == null) {
            demo = new Device(DEMO_DEVICE_ID);
            demo.deviceName = context.getString(R.string.vr_demo_name);
            demo.deviceType = 3;
            demo.setPlatDevOnline(true);
            DeviceManager.getInstance().getDevices().add(demo);
        }
        demo.getConnection().connect(0);
        Intent starter = new Intent(context, VrDemoActivityCM.class);
        starter.putExtra("EXTRA_DEVICE_ID", DEMO_DEVICE_ID);
        starter.putExtra("deviceName", demo.deviceName);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DeviceManager.getInstance().removeDevice(DeviceManager.getInstance().findDeviceById(DEMO_DEVICE_ID));
    }
}
