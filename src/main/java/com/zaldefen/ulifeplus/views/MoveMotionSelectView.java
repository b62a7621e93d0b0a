/*
 * Builds 16 plain View cells in a four-column grid, each toggling its own selected state when
 * tapped. The selection lives only in the cells' selected flags; getViewItemSelectedStatus and
 * isSelectAll read it back by child index. Taps and setSelectAll notify the listener;
 * setSelectedItems does not. Child index i must stay cell i.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

import com.zaldefen.ulifeplus.R;

/**
 * The camera picture cut into 4 x 4 areas, drawn over the preview; a tap selects or clears an
 * area (index 0 top left, row by row to 15 bottom right) and tells the
 * OnViewItemSelectedChangedListener.
 */
public class MoveMotionSelectView extends GridLayout {

    /**
     * 16 cells, four rows of four; also the number of children every loop reads.
     */
    private static final int COUNT = 16;

    private OnViewItemSelectedChangedListener listener;

    public MoveMotionSelectView(Context context) {
        this(context, null);
    }

    public MoveMotionSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(4);
        for (int i = 0; i < COUNT; i++) {
            View area = new View(context);
            area.setBackgroundResource(R.drawable.slt_motion_area_bg);
            area.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles this cell, then notifies the listener.
                    v.setSelected(!v.isSelected());
                    changed();
                }
            });
            // Row i / 4 and column i % 4, each with weight 1. For example, i = 6 lands in row 1,
            // column 2.
            LayoutParams params = new LayoutParams(GridLayout.spec(i / 4, 1f), GridLayout.spec(i % 4, 1f));
            // Zero sizes with the weights make every cell take an equal share of the grid's width
            // and height.
            params.width = 0;
            params.height = 0;
            addView(area, params);
        }
    }

    /**
     * Selects the areas whose entries are true; missing entries are cleared.
     */
    public void setSelectedItems(boolean[] selected) {
        for (int i = 0; i < COUNT; i++) {
            // A null or short array clears the cells it does not cover. For example, an array of 4
            // entries leaves cells 4 to 15 cleared. The listener is not called.
            getChildAt(i).setSelected(selected != null && i < selected.length && selected[i]);
        }
    }

    public boolean[] getViewItemSelectedStatus() {
        // A new array on each call, so changing it does not change the cells.
        boolean[] selected = new boolean[COUNT];
        for (int i = 0; i < COUNT; i++) {
            selected[i] = getChildAt(i).isSelected();
        }
        return selected;
    }

    public boolean isSelectAll() {
        for (int i = 0; i < COUNT; i++) {
            // Returns false at the first cleared cell; true only when all 16 are selected.
            if (!getChildAt(i).isSelected()) {
                return false;
            }
        }
        return true;
    }

    public void setSelectAll(boolean selectAll) {
        for (int i = 0; i < COUNT; i++) {
            getChildAt(i).setSelected(selectAll);
        }
        // Notifies even when no cell changed.
        changed();
    }

    private void changed() {
        if (listener != null) {
            listener.onViewItemSelectedChanged();
        }
    }

    public void setOnViewItemSelectedChangedListener(OnViewItemSelectedChangedListener listener) {
        this.listener = listener;
    }

    public interface OnViewItemSelectedChangedListener {
        void onViewItemSelectedChanged();
    }
}
