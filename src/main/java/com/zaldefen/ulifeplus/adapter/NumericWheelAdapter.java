/*
 * Gives a wheel the consecutive integers from minValue to maxValue, worked out from the index
 * instead of stored.
 */
package com.zaldefen.ulifeplus.adapter;

/**
 * Shows the numbers from minValue to maxValue, both included.
 */
public class NumericWheelAdapter implements WheelAdapter<Integer> {
    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // For 0 to 59 this gives 60 items, and getItem(59) returns 59.
        return maxValue - minValue + 1;
    }

    @Override
    public Integer getItem(int index) {
        return minValue + index;
    }

    @Override
    public int getMaximumLength() {
        // The minus sign counts: for -5 to 10 both ends are two characters long.
        return Math.max(String.valueOf(minValue).length(), String.valueOf(maxValue).length());
    }
}
