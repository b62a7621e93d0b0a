package com.zaldefen.ulifeplus.adapter.base;

/**
 * One kind of row of an ItemEvents adapter: its layout, how an item fills it, and which items it
 * shows.
 */
public interface ItemDelegate<T> {

    int getLayoutId();

    void bindView(ViewHolder holder, T item, int position);

    boolean matches(T item, int position);
}
