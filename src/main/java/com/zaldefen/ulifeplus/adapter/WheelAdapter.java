package com.zaldefen.ulifeplus.adapter;

/**
 * The items a WheelsView shows: how many, the item at an index, and the longest item's length in
 * characters.
 */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int getMaximumLength();
}
