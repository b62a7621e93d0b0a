package com.zaldefen.ulifeplus.ui.devadd.way;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.configwifi.ConfigWifiActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.qrscan.ScanDevInfoActivityCM;

/**
 * First screen of adding a camera: the way it is added. Each way starts a fresh AddDeviceInfo
 * with its addType; the ways that give the camera the phone's Wi-Fi (1 smart Wi-Fi, 2 QR code, 6
 * hotspot, 7 sound) ask for the Wi-Fi first, the others (3 network cable, 4 share code) scan the
 * QR code at once.
 */
public class AddWaySelectActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_way_select;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mRightImg.setVisibility(View.INVISIBLE);
        mTextTitle.setText(R.string.add_way_title);
    }

    @OnClick({R.id.back_img, R.id.tv_way_smart_wifi, R.id.tv_way_qr, R.id.tv_way_lan, R.id.tv_way_share, R.id.tv_way_ap, R.id.tv_way_voice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.tv_way_smart_wifi:
                select(1, ConfigWifiActivityCM.class);
                break;
            case R.id.tv_way_qr:
                select(2, ConfigWifiActivityCM.class);
                break;
            case R.id.tv_way_lan:
                select(3, ScanDevInfoActivityCM.class);
                break;
            case R.id.tv_way_share:
                select(4, ScanDevInfoActivityCM.class);
                break;
            case R.id.tv_way_ap:
                select(6, ConfigWifiActivityCM.class);
                break;
            case R.id.tv_way_voice:
                select(7, ConfigWifiActivityCM.class);
                break;
            default:
                break;
        }
    }

    private void select(int addType, Class<?> next) {
        AddDeviceInfo.release();
        AddDeviceInfo.getInfo().addType = addType;
        openActivity(next);
    }
}
