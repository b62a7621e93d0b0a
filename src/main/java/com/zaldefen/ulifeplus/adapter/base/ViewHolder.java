/*
 * Keeps the child views of one RecyclerView row and gives setters that return the holder, so a row
 * can be filled in one chained expression.
 */
package com.zaldefen.ulifeplus.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder of the adapters in this package; keeps the child views it has looked up.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id, and filled lazily by getView.
     */
    private final SparseArray<View> views = new SparseArray<>();
    public ViewHolder(Context context, View itemView) {
        super(itemView);
    }

    public static ViewHolder create(Context context, View itemView) {
        return new ViewHolder(context, itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // A null result is stored too, but get returns null for it as well, so a missing id is
            // looked up again on every call.
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked here; a wrong target type fails with ClassCastException where the
        // caller assigns the result.
        return (T) view;
    }

    public View getItemView() {
        return itemView;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    /**
     * Sets text and colour together, so a reused row does not keep the colour of the item it
     * showed before.
     */
    public ViewHolder setText(int viewId, CharSequence text, int color) {
        TextView textView = getView(viewId);
        textView.setText(text);
        textView.setTextColor(color);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
        return this;
    }

    /**
     * Takes the View constants VISIBLE, INVISIBLE or GONE.
     */
    public ViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }
}
