/*
 * Shows a list of FileData rows, each with a timestamp, name, size and icon, and in selection mode
 * a checkbox per row. Listeners are attached once per holder when it is created. Each handler
 * looks up the holder's adapter position when it fires, so a recycled holder reports the row it
 * currently shows. Selection mode is a single flag, and toggling it rebinds every row, which shows
 * or hides the checkboxes and turns row swiping off or on. Clicks and long clicks go to the
 * ItemEventListener and checkbox changes go to the OnItemCheckedListener. The adapter never
 * changes a FileData's selected flag itself.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.base.ItemEvents;
import com.zaldefen.ulifeplus.adapter.base.ViewHolder;
import com.zaldefen.ulifeplus.entity.FileData;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import java.util.List;

import welmelor.zaldefen.com.loglib.LogUtil;

/**
 * Rows of the gallery. SwipeMenuRecyclerView wraps each row in a SwipeMenuLayout, which
 * holder.itemView then is.
 */
public class GalleryAdapter extends RecyclerView.Adapter {

    /**
     * Read by the click handlers and by bindItem; it changes only through enterSelectionMode and
     * exitSelectionMode, which also rebind every row.
     */
    private boolean selectionMode = false;

    /**
     * The caller's list is kept by reference. Row contents and selected state are read from it at
     * bind time, and a null list counts as zero rows.
     */
    private List<FileData> files;

    private ItemEvents.ItemEventListener itemListener;

    private OnItemCheckedListener checkedListener;

    public GalleryAdapter(List<FileData> data) {
        super();
        this.files = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View realContentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_gallery_item, parent, false);
        // Listeners are attached here rather than in bindItem, so each holder gets them once
        // however often it is rebound.
        return createItemViewHolder(realContentView, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        bindItem(viewHolder, position);
    }

    public ViewHolder createItemViewHolder(View itemView, int viewType) {
        ViewHolder holder = ViewHolder.create(itemView.getContext(), itemView);
        bindClickListeners(holder);
        return holder;
    }

    public void enterSelectionMode() {
        this.selectionMode = true;
        // Rebinding all rows lets bindItem show or hide every checkbox and switch swiping for each
        // row.
        notifyDataSetChanged();
    }

    public void exitSelectionMode() {
        this.selectionMode = false;
        notifyDataSetChanged();
    }

    public boolean isSelectionMode() {
        return this.selectionMode;
    }

    public void setCheckedListener(OnItemCheckedListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public void setItemEventListener(ItemEvents.ItemEventListener listener) {
        this.itemListener = listener;
    }

    /**
     * 给item绑定点击、长按事件，给选择框绑定选择事件
     * 选择模式下点击item切换选择状态
     */
    protected void bindClickListeners(final ViewHolder holder) {
        // 1、绑定item点击事件
        holder.getItemView().setOnClickListener(new View.OnClickListener() {

            // Without an item listener a click does nothing, even in selection mode. In selection
            // mode a click only flips the checkbox, which then reports through the checked
            // listener; otherwise the click is forwarded as an item click.
            @Override
            public void onClick(View view) {
                if (itemListener != null) {
                    int position = holder.getAdapterPosition();
                    LogUtil.debug("GalleryRecyclerViewAdapter", "setOnClickListener >>> viewHolder.getAdapterPosition()=" + holder.getAdapterPosition());
                    if (!selectionMode) {
                        itemListener.onItemClick(view, holder, position);
                    } else {
                        CheckBox checkBox = (CheckBox) holder.getView(R.id.cbox_select);
                        LogUtil.debug("GalleryRecyclerViewAdapter", "setOnClickListener >>> checkBox.isChecked()=" + checkBox.isChecked());
                        checkBox.setChecked(!checkBox.isChecked());
                    }
                }
            }
        });

        // 2、绑定item长按事件
        holder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                // In selection mode, or without a listener, the long click returns false and so is
                // not consumed.
                if (itemListener != null && !selectionMode) {
                    int position = holder.getAdapterPosition();
                    return itemListener.onItemLongClick(view, holder, position);
                }
                return false;
            }
        });

        // 3、绑定CheckBox选择事件
        CheckBox checkBox = (CheckBox) holder.getView(R.id.cbox_select);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reports every checked change, with the row position read at that moment. This
                // includes changes made by setChecked in bindItem when a rebind flips the box.
                if (checkedListener != null) {
                    int position = holder.getAdapterPosition();
                    LogUtil.debug("GalleryRecyclerViewAdapter", "onCheckedChanged >>> position" + position + " >>> isChecked=" + isChecked);
                    checkedListener.onItemChecked(buttonView, position, isChecked);
                }
            }
        });
    }

    public void bindItem(ViewHolder holder, int position) {
        // Only a SwipeMenuLayout row has a swipe menu to lock. An open menu is closed before
        // swiping is disabled so it does not stay open in selection mode.
        if (holder.itemView instanceof SwipeMenuLayout) {
            SwipeMenuLayout itemView = (SwipeMenuLayout) holder.itemView;
            // 在选择模式禁用滑动并关闭已经打开的菜单
            if (isSelectionMode()) {
                if (itemView.isMenuOpen()) {
                    itemView.smoothCloseMenu();
                }
                itemView.setSwipeEnable(false);
            } else {
                itemView.setSwipeEnable(true);
            }
        }

        FileData fileData = files.get(position);
        holder.setText(R.id.tv_timestamp, fileData.getTimestamp());
        holder.setText(R.id.tv_name, fileData.getFileName());
        holder.setText(R.id.tv_file_size, fileData.getFileSize());
        holder.setImageResource(R.id.imageView, fileData.getImageId());

        if (selectionMode) {
            holder.setVisibility(R.id.cbox_select, View.VISIBLE);
            CheckBox checkBox = (CheckBox) holder.getView(R.id.cbox_select);
            // Sets the stored selection so that a recycled checkbox shows this row's state, not
            // the state of the row it showed before.
            checkBox.setChecked(fileData.isSelected());
        } else {
            holder.setVisibility(R.id.cbox_select, View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return files == null ? 0 : files.size();
    }

    public interface OnItemCheckedListener {

        public void onItemChecked(CompoundButton buttonView, int position, boolean isChecked);

    }
}
