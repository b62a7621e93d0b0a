/*
 * Binds each device to a row with its name and a push switch, and reports switch changes to a
 * listener the activity sets. The switch listener is attached in convertView. convert sets each
 * row's name and checked state from its device.
 */
package com.zaldefen.ulifeplus.ui.message.settings;

import android.content.Context;
import android.view.ViewGroup;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.base.BaseAdapter;
import com.zaldefen.ulifeplus.adapter.base.ViewHolder;
import com.zaldefen.ulifeplus.entity.Device;
import com.suke.widget.SwitchButton;
import welmelor.zaldefen.com.loglib.LogUtil;

import java.util.List;

public class SettingsAdapter extends BaseAdapter<Device> {

    private OnSwitchCheckedListener itemListener;

    public SettingsAdapter(Context context, int layoutId, List<Device> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convertView(ViewGroup parent, final ViewHolder holder, int viewType) {
        SwitchButton sb = (SwitchButton) holder.getView(R.id.switch_button);

        sb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton b, boolean isChecked) {
                // Changes made before a listener is set are not reported.
                if (itemListener != null) {
                    // The position is read when the change happens, so a reused holder reports the
                    // row it shows now, not the one it first showed.
                    int position = holder.getAdapterPosition();
                    LogUtil.printDebug("SettingsRecyclerViewAdapter",
                            "onCheckedChanged >>> position" + position + " >>> isChecked=" + isChecked);
                    itemListener.onSwitchChanged(b, position, isChecked);
                }
            }
        });
    }

    @Override
    protected void convert(ViewHolder holder, Device item, int position) {
        // The checked state comes from the device's push flag, so rows redraw to match after the
        // presenter updates devices.
        holder.setText(R.id.tv_name, item.deviceName);
        ((SwitchButton) holder.getView(R.id.switch_button)).setChecked(data.get(position).isPushMsgOpen());
    }

    public void setItemListener(OnSwitchCheckedListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface OnSwitchCheckedListener {
        void onSwitchChanged(SwitchButton sb, int position, boolean isChecked);
    }
}
