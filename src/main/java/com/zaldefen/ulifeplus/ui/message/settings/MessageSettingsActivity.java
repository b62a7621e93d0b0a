/*
 * Lists the user's devices, each with a switch that turns its push messages on or off. initData
 * asks the presenter to load the devices. The presenter calls showDevices back once after loading
 * and again after each push-state reply. Each switch change goes back to the presenter with its
 * row position.
 */
package com.zaldefen.ulifeplus.ui.message.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.suke.widget.SwitchButton;

import java.util.List;

public class MessageSettingsActivity extends BaseActivity<MessageSettingsPresenter>
        implements MessageSettingsContract.DevicesCallback {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private SettingsAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_settings;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle b) {
        mTextTitle.setText(R.string.message_settings_title);
        presenter.loadDevices();
    }

    @OnClick(R.id.back_img)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void showDevices(List<Device> deviceList) {
        // Each call builds a new layout manager and adapter, so a repeated call redraws every row
        // from the devices' current states.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SettingsAdapter(this, R.layout.layout_message_setting_item, deviceList);
        adapter.setItemListener(new SettingsAdapter.OnSwitchCheckedListener() {
            @Override
            public void onSwitchChanged(SwitchButton sb, int position, boolean isChecked) {
                // The position indexes the same list the presenter passed in, so it names the same
                // device there.
                presenter.setPushEnabled(position, isChecked);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }
}
