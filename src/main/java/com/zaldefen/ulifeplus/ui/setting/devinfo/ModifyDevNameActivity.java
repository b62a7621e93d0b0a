/*
 * Screen for renaming a device, either by typing a name or by tapping one of six preset names. The
 * presenter decides what a chosen name does. loadDevName reads the launch extras and fills the
 * text field, and commitName either hands the name back to the caller or sends it to the device. A
 * typed name is committed through the done text. A tapped preset is copied into the field and
 * committed at once. Back navigation may first ask whether to save a changed name.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.base.BaseAdapter;
import com.zaldefen.ulifeplus.adapter.base.ItemEvents;
import com.zaldefen.ulifeplus.adapter.base.ViewHolder;
import com.zaldefen.ulifeplus.helper.AppUtils;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ModifyDevNameActivity extends BaseActivity<ModifyDevNamePresenter> implements ModifyDevNameContract.ViewContract,
                                                                                           ItemEvents.ItemEventListener {
    @BindView(R.id.back_img)
    ImageView   mBackImg;
    @BindView(R.id.text_title)
    TextView    mTextTitle;
    @BindView(R.id.right_img)
    ImageView   mRightImg;
    @BindView(R.id.et_dev_name)
    EditText    mEtDevName;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.right_text)
    TextView     mRightText;
    /**
     * Preset names in display order. The adapter shows this list and the click handlers index it
     * by adapter position, so both must see the same contents.
     */
    List<String> presetNames;

    /**
     * Opens the screen in type 1003 mode for a device id. The presenter then reads the current
     * name from DeviceManager, and commitName sends any rename to the device.
     */
    public static void start(Activity from, String deviceId) {
        Intent intent = new Intent(from, ModifyDevNameActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_SELECTED_DEV_NAME_TYPE", 1003);
        from.startActivity(intent);
    }

    /**
     * Opens the screen in type 1004 mode with a starting name, using request code 100. commitName
     * then returns the chosen name in EXTRA_SELECTED_DEV_NAME with result code 1005 and contacts
     * no device.
     */
    public static void startForResult(Activity from, String deviceName) {
        Intent intent = new Intent(from, ModifyDevNameActivityCM.class);
        intent.putExtra("EXTRA_SELECTED_DEV_NAME_TYPE", 1004);
        intent.putExtra("EXTRA_SELECTED_DEV_NAME", deviceName);
        from.startActivityForResult(intent, 100);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mofidy_dev_name;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mTextTitle.setText(R.string.camera_name);
        mRightImg.setVisibility(View.GONE);
        mRightText.setText(R.string.wan_cheng);

        // The labels come from string resources, so the list follows the app language; the order
        // added here is the order shown.
        presetNames = new ArrayList<>();
        presetNames.add(getString(R.string.ke_ting)); //  客厅
        presetNames.add(getString(R.string.wo_shi)); // 卧室
        presetNames.add(getString(R.string.ying_er_fang)); // 婴儿房
        presetNames.add(getString(R.string.da_men)); // 大门
        presetNames.add(getString(R.string.che_ku)); // 车库
        presetNames.add(getString(R.string.ban_gong_shi)); // 办公室

        BaseAdapter<String> adapter = new BaseAdapter<String>(this, R.layout.item_modify_dev_name, presetNames) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_device_name, item);
            }
        };

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setItemEventListener(this);
        mRecyclerView.setAdapter(adapter);
        // Runs last, after the views are bound, because loadDevName calls back into showDevName to
        // fill the text field.
        presenter.loadDevName();
    }

    /**
     * Both onItemClick overloads behave the same, so whichever one the adapter calls, the preset
     * is shown in the field and committed. In type 1004 mode that ends the screen with the preset
     * as its result.
     */
    @Override
    public void onItemClick(View view, int position) {
        String presetName = presetNames.get(position);
        if (isNameValid(presetName, presenter.deviceId)) {
            mEtDevName.setText(presetName);
            presenter.commitName(presetName);
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        String presetName = presetNames.get(position);
        if (isNameValid(presetName, presenter.deviceId)) {
            mEtDevName.setText(presetName);
            presenter.commitName(presetName);
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    /**
     * Moves the cursor to the end so that typing appends to the name. This is skipped for null or
     * empty names, since null has no length and there is nothing to move past.
     */
    @Override
    public void showDevName(String devName) {
        mEtDevName.setText(devName);
        if (!TextUtils.isEmpty(devName))
            mEtDevName.setSelection(devName.length());
    }

    public boolean isNameValid(String name, String deviceId) {
        return true;
    }

    /**
     * The back arrow goes through onBackPressed so that the unsaved-change prompt still applies;
     * the done text commits the typed name.
     */
    @OnClick({R.id.back_img, R.id.right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_text:
                saveDevName();
                break;
            default:
                break;
        }
    }

    /**
     * Trims the text first, so a name made only of spaces counts as empty and gets the empty-name
     * toast instead of being committed.
     */
    void saveDevName() {
        String name = mEtDevName.getText().toString().trim();
        if (!TextUtils.isEmpty(name)) {
            if (isNameValid(name, presenter.deviceId)) {
                presenter.commitName(name);
            }
        } else {
            showToast(getString(R.string.device_name_empty));
        }
    }

    /**
     * Prompts only when presenter.needsNameCheck is true and the trimmed text is not empty.
     * Example with is_voxx set and a loaded name of "Door": typing "Door " trims to "Door", so
     * there is no prompt and the screen closes. Typing "Gate" opens the dialog, where the first
     * listener passed saves and the second finishes without saving. An empty field closes the
     * screen normally.
     */
    @Override
    public void onBackPressed() {
        String name = mEtDevName.getText().toString().trim();
        if (presenter.needsNameCheck(name)) {
            if (!TextUtils.isEmpty(name)) {
                AppUtils.showConfirmDialog(this, getString(R.string.save_dialog_title),
                                           new View.OnClickListener() {
                                               @Override
                                               public void onClick(View view) {
                                                   saveDevName();
                                               }
                                           }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}
