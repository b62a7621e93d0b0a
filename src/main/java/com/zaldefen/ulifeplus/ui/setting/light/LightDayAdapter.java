/*
 * Shows one selectable cell per weekday label in a RecyclerView and marks each cell with the
 * matching entry of a list of on/off flags. RecyclerView calls onCreateViewHolder and
 * onBindViewHolder, and these pass the work to createHolder and bindViewHolder. The holder turns a
 * tap into an OnItemClickListener call that carries the tapped position. The adapter holds the
 * flag list by reference, so the caller changes that list and then calls a notify method to
 * redraw.
 */
package com.zaldefen.ulifeplus.ui.setting.light;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.helper.AppUtils;

import java.util.List;
import java.util.Locale;

import welmelor.zaldefen.com.loglib.LogUtil;

public class LightDayAdapter extends RecyclerView.Adapter {
    private int layoutRes;
    private Context context;
    /**
     * Read only at bind time. It must hold at least as many entries as dayLabels, because
     * getItemCount counts the labels while bindViewHolder indexes this list by the same position.
     */
    private List<Boolean> dayStates;
    private String[] dayLabels;
    private OnItemClickListener listener;

    public LightDayAdapter(Context context, int itemResId, List<Boolean> dayStates, Locale locale) {
        this.context = context;
        this.layoutRes = itemResId;
        this.dayStates = dayStates;
        dayLabels = AppUtils.getDayNames(locale);
    }

    public DayViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        DayViewHolder dayViewHolder = new DayViewHolder(view);
        // Each holder gets a copy of the listener when it is created, so setOnItemClickListener
        // has to be called before the adapter is attached; holders made earlier keep the old
        // listener.
        dayViewHolder.setClickListener(listener);
        return dayViewHolder;
    }

    public void bindViewHolder(DayViewHolder dayViewHolder, int position) {
        Boolean enable = dayStates.get(position);
        LogUtil.printDebug("LightRecyclerViewAdapter", "convert >>> position=" + position + " >>> aBoolean=" + enable.booleanValue());
        dayViewHolder.setSelectedState(enable.booleanValue());
        dayViewHolder.setLabel(dayLabels[position]);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return dayLabels.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((DayViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    class DayViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView dayText;
        private OnItemClickListener clickListener;

        public DayViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.dayText = (TextView)itemView.findViewById(R.id.tv_day);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The position is read when the tap happens, so it matches whatever the
                        // holder is bound to at that moment.
                        clickListener.onItemClick(v, getAdapterPosition(), DayViewHolder.this);
                    }
                }
            });
        }

        public void setClickListener(OnItemClickListener listener) {
            this.clickListener = listener;
        }

        public void setLabel(String label) {
            dayText.setText(label);
        }

        public void setSelectedState(boolean isSelected) {
            // Both the cell and its text get the selected flag, so either view can change its look
            // for a chosen day.
            rootView.setSelected(isSelected);
            dayText.setSelected(isSelected);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position, RecyclerView.ViewHolder holder);
    }
}
