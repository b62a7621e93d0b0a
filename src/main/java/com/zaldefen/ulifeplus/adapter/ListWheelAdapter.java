package com.zaldefen.ulifeplus.adapter;

import java.util.List;

/**
 * Shows the items of a list; length is the longest item's length in characters.
 */
public class ListWheelAdapter<T> implements WheelAdapter<T> {
    private final List<T> items;
    private final int length;

    public ListWheelAdapter(List<T> items, int length) {
        this.items = items;
        this.length = length;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        return items.get(index);
    }

    @Override
    public int getMaximumLength() {
        return length;
    }
}
