/*
 * Adapts a list for RecyclerView through ItemDelegates, where a delegate's index in the list is
 * the view type. getItemViewType picks the first delegate that matches, onCreateViewHolder
 * inflates that delegate's layout and attaches the tap listeners once per holder, and
 * onBindViewHolder lets the same delegate fill the row. The listener is read when a tap happens,
 * so setItemEventListener also works for rows made earlier.
 */
package com.zaldefen.ulifeplus.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose rows are drawn by the first added ItemDelegate that matches the item.
 * Taps on a row, long taps on a row and taps on a clickable child view of a row go to the
 * ItemEventListener with the row's position.
 */
public class ItemEvents<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context context;
    protected List<T> data;
    private final List<ItemDelegate<T>> delegates = new ArrayList<>();
    private ItemEventListener listener;

    public ItemEvents(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public ItemEvents<T> addItemType(ItemDelegate<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates are tried in the order they were added. With [A, B] and an item that both
        // match, the type is 0, so A draws it.
        T item = data.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).matches(item, position)) {
                return i;
            }
        }
        // An item that no delegate accepts stops the list with an exception instead of getting a
        // default row.
        throw new IllegalArgumentException("No row type for the item at " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(delegates.get(viewType).getLayoutId(), parent, false);
        final ViewHolder holder = ViewHolder.create(context, itemView);
        // The hook runs before the click listeners are set, so listeners that the hook sets on the
        // row itself are replaced by the ones below.
        convertView(parent, holder, viewType);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time because the holder is reused for other
                    // rows; during a change it can be RecyclerView.NO_POSITION.
                    listener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return listener != null && listener.onItemLongClick(v, holder, holder.getAdapterPosition());
            }
        });
        if (itemView instanceof ViewGroup) {
            bindChildClicks((ViewGroup) itemView, holder);
        }
        return holder;
    }

    /**
     * Walks the row depth first. A clickable child gets the listener and its own children are not
     * searched; a group that is not clickable is searched further.
     */
    private void bindChildClicks(ViewGroup group, final ViewHolder holder) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.isClickable()) {
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Child taps use the overload without a holder, so a listener can tell
                            // them apart from taps on the whole row.
                            listener.onItemClick(v, holder.getAdapterPosition());
                        }
                    }
                });
            } else if (child instanceof ViewGroup) {
                bindChildClicks((ViewGroup) child, holder);
            }
        }
    }

    /**
     * Called once for each new row holder, before it is first bound.
     */
    protected void convertView(ViewGroup parent, ViewHolder holder, int viewType) {
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The delegate is taken from the holder's own view type, so the same delegate that chose
        // the layout fills the row.
        delegates.get(holder.getItemViewType()).bindView(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be made before its data is known.
        return data == null ? 0 : data.size();
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        // The caller's list itself is kept, so getData returns that list and later edits to it
        // show after the next notify.
        this.data = data;
        notifyDataSetChanged();
    }

    public void setItemEventListener(ItemEventListener listener) {
        this.listener = listener;
    }

    public interface ItemEventListener {

        /**
         * A clickable child view of the row at position was tapped.
         */
        void onItemClick(View view, int position);

        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
