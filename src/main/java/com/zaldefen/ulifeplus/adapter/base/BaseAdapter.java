/*
 * Turns ItemEvents into a single-layout adapter by registering one delegate that accepts every
 * item and passes binding to convert.
 */
package com.zaldefen.ulifeplus.adapter.base;

import android.content.Context;

import java.util.List;

/**
 * ItemEvents with one row layout for every item; subclasses fill a row in convert.
 */
public abstract class BaseAdapter<T> extends ItemEvents<T> {

    public BaseAdapter(Context context, final int layoutId, List<T> data) {
        super(context, data);
        addItemType(new ItemDelegate<T>() {
            @Override
            public int getLayoutId() {
                return layoutId;
            }

            @Override
            public void bindView(ViewHolder holder, T item, int position) {
                convert(holder, item, position);
            }

            @Override
            public boolean matches(T item, int position) {
                // Matching every item makes this delegate view type 0 for all rows; a delegate
                // added after it would never be chosen.
                return true;
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T item, int position);
}
