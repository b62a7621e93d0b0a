package com.wx.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.List;

/**
 * Stands in for the WheelView widget (com.wx.wheelview), which no registry serves: a list of
 * choices of which one is selected. A tap on a row, or setSelection, selects it and tells the
 * OnWheelItemSelectedListener with its position and item. The look (skin, style, loop, size) is
 * kept but not drawn as a wheel.
 */
public class WheelView<T> extends ListView {

    private ArrayWheelAdapter<T> wheelAdapter;
    private OnWheelItemSelectedListener<T> listener;
    private int selection = -1;
    private int wheelSize = 3;
    private boolean loop;
    private Skin skin = Skin.None;
    private WheelViewStyle style = new WheelViewStyle();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelection(position);
            }
        });
    }

    public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
        wheelAdapter = adapter;
        setAdapter(adapter);
    }

    public void setWheelData(List<T> data) {
        wheelAdapter.setData(data);
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
    }

    public void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
    }

    /**
     * Only a tap or this call fires the listener here; scrolling the list selects nothing, unlike
     * the real WheelView.
     */
    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        selection = position;
        setItemChecked(position, true);
        if (listener != null && wheelAdapter != null && position >= 0 && position < wheelAdapter.getCount()) {
            listener.onItemSelected(position, wheelAdapter.getItem(position));
        }
    }

    public int getCurrentPosition() {
        return selection;
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    public enum Skin {
        Common, Holo, None
    }

    public static class WheelViewStyle {
        public int backgroundColor = -1;
        public int holoBorderColor = -1;
        public int textColor = -1;
        public int selectedTextColor = -1;
        public float selectedTextZoom = -1;
        public float textAlpha = -1;
    }
}
