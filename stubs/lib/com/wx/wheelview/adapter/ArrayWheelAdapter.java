package com.wx.wheelview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for ArrayWheelAdapter of the WheelView widget (com.wx.wheelview), which no registry
 * serves: one row of text for each item of the wheel's data.
 */
public class ArrayWheelAdapter<T> extends BaseAdapter {

    private final Context context;
    private List<T> data = new ArrayList<>();

    public ArrayWheelAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows here are plain centred TextViews with a fixed padding, not the library's own item
        // views.
        TextView text = convertView == null ? new TextView(context) : (TextView) convertView;
        text.setPadding(0, 16, 0, 16);
        text.setGravity(android.view.Gravity.CENTER);
        text.setText(String.valueOf(data.get(position)));
        return text;
    }
}
