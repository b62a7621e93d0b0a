/*
 * Binds the presenter's message list into swipeable rows and forwards row taps, long presses and
 * checkbox changes to listeners set by the activity. The list is the same instance the presenter
 * edits, so the adapter never changes it and only shows it after the activity's notify calls. The
 * editMode flag decides, per row, whether swiping is enabled and whether the selection checkbox is
 * shown; entering or leaving edit mode rebinds every row. Listeners are attached once per holder
 * and read the current position at each event.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.base.ItemEvents;
import com.zaldefen.ulifeplus.adapter.base.ViewHolder;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.MessageData;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import java.util.List;

import welmelor.zaldefen.com.loglib.LogUtil;

public class MessageCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MessageData> items;

    private ItemEvents.ItemEventListener itemListener;

    private OnItemCheckedListener checkedListener;
    private boolean editMode = false;


    public MessageCenterAdapter(List<MessageData> items) {
        this.items = items;
    }

    /**
     * The swipe list wraps the row in its menu layout, which then becomes the holder's itemView.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View realContentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_message_item, parent, false);
        return buildViewHolder(realContentView, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder(ViewHolder.class.cast(holder), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public ViewHolder buildViewHolder(View itemView, int viewType) {

        ViewHolder viewHolder = ViewHolder.create(itemView.getContext(), itemView);
        // Listeners are attached here, once per created holder, rather than on every bind, so
        // recycled rows do not stack them.
        bindClickListeners(viewHolder);

        return viewHolder;
    }

    public void enterEditMode() {
        editMode = true;
        notifyDataSetChanged();
    }

    public void setItemListener(ItemEvents.ItemEventListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setCheckedListener(OnItemCheckedListener listener) {
        this.checkedListener = listener;
    }

    protected void bindClickListeners(final ViewHolder viewHolder) {
        viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //正常状态下代理点击事件。
                final int adapterPosition = viewHolder.getAdapterPosition();
                LogUtil.debug("CenterRecyclerViewAdapter", "setOnClickListener >>> viewHolder.getAdapterPosition()=" + viewHolder.getAdapterPosition());
                if (!editMode) {
                    // itemListener must be set before any row is tapped outside edit mode;
                    // showMessages sets it right after building the adapter.
                    itemListener.onItemClick(v, viewHolder, adapterPosition);

                }
                //编辑状态下，CheckBox设置点击状态
                else {
                    CheckBox checkBox = viewHolder.getView(R.id.cbox_select);
                    LogUtil.debug("CenterRecyclerViewAdapter", "setOnClickListener >>> checkBox.isChecked()=" + checkBox.isChecked());
                    checkBox = viewHolder.getView(R.id.cbox_select);
                    // Toggling the checkbox fires its change listener below, which reports the new
                    // state, so in edit mode tapping the row selects it just like tapping the box.
                    checkBox.setChecked(!checkBox.isChecked());
                }
            }
        });

        viewHolder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                // Stays false, meaning the press was not consumed, when there is no listener or
                // edit mode is on.
                boolean handled = false;
                //正常状态下代理点击事件
                if (itemListener != null && !editMode) {
                    final int adapterPosition = viewHolder.getAdapterPosition();
                    handled = itemListener.onItemLongClick(v, viewHolder, adapterPosition);
                }

                return handled;
            }
        });

        CheckBox checkBox = viewHolder.getView(R.id.cbox_select);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This also fires when bindViewHolder restores the stored selection, and then it
                // reports the value the row already has.
                if (checkedListener != null) {
                    final int adapterPosition = viewHolder.getAdapterPosition();
                    LogUtil.debug("CenterRecyclerViewAdapter", "onCheckedChanged >>> position" + adapterPosition + " >>> isChecked=" + isChecked);
                    checkedListener.onItemCheckedChanged(buttonView, adapterPosition, isChecked);
                }
            }
        });
    }

    public void bindViewHolder(ViewHolder viewHolder, int position) {

        View itemView = viewHolder.itemView;
        // In edit mode an open swipe menu is closed and swiping is turned off, so a row can't be
        // swipe-deleted while selections are being made.
        if (itemView instanceof SwipeMenuLayout) {
            SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) itemView;
            if (isEditMode()) {
                if (swipeMenuLayout.isMenuOpen()) {
                    swipeMenuLayout.smoothCloseMenu();
                }
                swipeMenuLayout.setSwipeEnable(false);
            } else {
                swipeMenuLayout.setSwipeEnable(true);
            }
        }

        LogUtil.debug("CenterRecyclerViewAdapter", "onBindViewHolder >>> position=" + position);

        MessageData messageData = items.get(position);
        // The name shown is the device's current name when the message uid matches a known device;
        // otherwise it is the name stored in the message.
        Device deviceInfo = DeviceManager.getInstance().findDeviceById(messageData.getPushMessage().uid);
        viewHolder.setText(R.id.tv_name, deviceInfo == null ? messageData.getPushMessage().name : deviceInfo.deviceName);
        viewHolder.setText(R.id.tv_time, messageData.getTimestamp());
        viewHolder.setImageResource(R.id.iv_type, messageData.getMessageTypeDrawableId());
        viewHolder.setVisibility(R.id.iv_unread, messageData.getMessageIsReadImageVisible());
        if (isEditMode()) {
            viewHolder.setVisibility(R.id.cbox_select, View.VISIBLE);
            //获取到Checkbox控件
            CheckBox checkBox = viewHolder.getView(R.id.cbox_select);
            checkBox.setChecked(messageData.isSelected());
        } else {
            // Outside edit mode the checkbox is hidden, and its checked state is left as it was.
            viewHolder.setVisibility(R.id.cbox_select, View.GONE);
        }
    }

    public void exitEditMode() {
        editMode = false;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public interface OnItemCheckedListener {
        void onItemCheckedChanged(CompoundButton checkBox, int position, boolean isChecked);
    }
}
