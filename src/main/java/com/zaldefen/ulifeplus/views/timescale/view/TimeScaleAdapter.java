/*
 * Lays out a time range as a horizontal RecyclerView strip where each item covers one unit of the
 * static `ScaleView.unit` scale, counted in seconds from `startTime`. The item count is `(endTime
 * - startTime) / unit seconds` and is recomputed whenever the range or scale changes. Two event
 * lists (normal and secondary) are held under the adapter's monitor. `bindItem` cuts from each
 * list the events that fall inside the bound item. `setScaleFactor` turns pinch factors into item
 * widths and switches to the neighbouring scale once a width threshold is crossed. Because the
 * scale is a static field, every adapter and item view reads and writes the same value.
 */
package com.zaldefen.ulifeplus.views.timescale.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zaldefen.ulifeplus.views.timescale.R;
import com.zaldefen.ulifeplus.views.timescale.model.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.model.RecordType;
import com.zaldefen.ulifeplus.views.timescale.model.TimeScale;
import com.zaldefen.ulifeplus.views.timescale.util.Logger;
import com.zaldefen.ulifeplus.views.timescale.util.TimeRecordUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class TimeScaleAdapter extends RecyclerView.Adapter {

    private long startTime;// 起始时间
    private long endTime;// 结束时间
    private int totalScaleNum;// 刻度总数量
    private ViewGroup parentView;
    private final long hoursPerDay = 24;
    private List<CameraEvent> normalEvents = new ArrayList<>();// 普通事件列表
    private List<CameraEvent> secondaryEvents = new ArrayList<>();// 次要事件列表
    /**
     * Item width at the start of a pinch gesture, captured when the factor is 1; later factors
     * scale from it. -1 means not captured yet.
     */
    private int baseItemWidth = -1;// 基础列表项宽度
    /**
     * Width currently applied to every bound item; -1 until a pinch or `setNewItemWidth` sets it,
     * and `bindItem` hands it on to `TimeScaleItemView.setWidth`.
     */
    private int newItemWidth = -1;// 列表项宽度
    private int minItemWidth;
    private int viewWidth;

    /**
     * Writes the shared static scale, so constructing any adapter resets every view using
     * `ScaleView.unit` back to `TwoHour`.
     */
    private TimeScaleAdapter() {
        // 初始化时间刻度常量
        ScaleView.unit = TimeScale.TwoHour;
    }

    public TimeScaleAdapter(int range) {
        this();
        setRecentDays(range);
    }

    public TimeScaleAdapter(long start, long end) {
        this();
        applyTimeRange(start, end);
    }

    /**
     * Expects the list sorted by time. It drops leading events that end at or before `time`, then
     * clips the start of the first surviving event and stops. `setStartTime` changes the event
     * object itself, which is the same object the caller passed to `setEvents` or `appendEvents`.
     */
    private void trimEvents(List<CameraEvent> list, long time) {
        while (!list.isEmpty()) {
            CameraEvent event = list.get(0);
            Logger.log("TimeScaleAdapter", "resetListStartTime >>> cameraEvent=" + event);
            if (time >= event.getEndTime()) {
                Logger.log("TimeScaleAdapter", "resetListStartTime >>> removeCameraEvent=" + event);
                list.remove(0);
            } else {
                if (time > event.getStartTime()) {
                    event.setStartTime(time);
                }
                Logger.log("TimeScaleAdapter", "resetListStartTime >>> resetCameraEvent=" + event);
                break;
            }
        }
    }

    private void applyTimeRange(long start, long end) {
        this.startTime = start;
        this.endTime = end;
        // Integer division drops any partial unit at the end, so a range that is 1.5 units long
        // yields one item.
        totalScaleNum = (int) ((this.endTime - this.startTime) / ScaleView.unit.getSeconds());
        Logger.log("TimeScaleAdapter", "computeTotalTimeScaleNum >>> mTotalTimeScaleNum=" + totalScaleNum);
    }

    private synchronized  void replaceEvents(List<CameraEvent> normals, List<CameraEvent> secondarys) {
        normalEvents.clear();
        secondaryEvents.clear();
        if (normals != null) {
            normalEvents.addAll(normals);
        }
        if (secondarys != null) {
            secondaryEvents.addAll(secondarys);
        }
    }

    /**
     * Returns the width to apply, or -1 when nothing changes. A factor of exactly 1 only records
     * the base width for the gesture that follows.
     */
    public int setScaleFactor(float factor) {
        TimeScale curTimeScale = getTimeScale();
        int curItemWidth = getItemWidthFor(curTimeScale);
        Logger.log("TimeScaleAdapter", "setScaleFactor >>> scaleFactor=" + factor);
        if (factor == 1) {
            baseItemWidth = newItemWidth != -1 ? newItemWidth : curItemWidth;
        } else {
            // Argument 0 asks for the next scale when spreading (factor > 1) and 1 when pinching
            // in.
            TimeScale newTimeScale = TimeScale.zoom(curTimeScale, factor > 1 ? 0 : 1);
            Logger.log("TimeScaleAdapter", "setScaleFactor >>> curTimeScale=" + curTimeScale + " >>> nextTimeScale=" + newTimeScale);
            // When `zoom` returns the same scale and the width is already the standard one, the
            // end of the scale range has been reached and -1 is returned.
            if (curTimeScale != newTimeScale || newItemWidth != curItemWidth) {
                // 缩放到下一个时间刻度
                int newTimeScaleWidth = getItemWidthFor(newTimeScale);
                newItemWidth = (int) (baseItemWidth * factor);
                float ratio = (float) newTimeScale.getSeconds() / (float) curTimeScale.getSeconds();
                // For example, if the new scale spans half the seconds (ratio 0.5) and its
                // standard width is 200, the threshold is 400. A base of 300 at factor 1.4 gives
                // 420 ≥ 400, so the scale switches and the width becomes 420 × 0.5 = 210.
                int outerThreshold = (int) (newTimeScaleWidth / ratio);
                Logger.log("TimeScaleAdapter", "setScaleFactor  >>> mNewItemWidth=" + newItemWidth + " >>> width=" + outerThreshold + " >>> ratio=" + ratio);
                if ((factor > 1 && newItemWidth >= outerThreshold) || (factor < 1 && newItemWidth <= outerThreshold)) {//当前的比例已经大于或者小于比例的时候才进行设置
                    setTimeScale(newTimeScale);
                    newItemWidth *= ratio;
                    // At these two scales the width snaps to the standard width instead of keeping
                    // the ratio-scaled value.
                    if (newTimeScale == TimeScale.FourHour || newTimeScale == TimeScale.FortySecond) {
                        newItemWidth = newTimeScaleWidth;
                    }
                    baseItemWidth = newItemWidth;
                }
                notifyDataSetChanged();
                return newItemWidth;
            }
        }
        return -1;
    }

    public synchronized CameraEvent findEventAt(RecordType type, long time) {
        return type == RecordType.Normal
                ? TimeRecordUtils.findAt(normalEvents, time)
                : TimeRecordUtils.findAt(secondaryEvents, time);
    }

    /**
     * Both dimensions are read only for the first holder, so `getItemWidthFor` returns 0 until a
     * holder has been created.
     */
    public TimeScaleAdapter.TimeScaleViewHolder createItemHolder(ViewGroup parent, int viewType) {
        if (parentView == null) {
            parentView = parent;
            viewWidth = parentView.getResources().getDimensionPixelSize(R.dimen.TimeScaleItemView_viewWidth);
            minItemWidth = parentView.getResources().getDimensionPixelSize(R.dimen.w_120px);
        }
        Logger.log("TimeScaleAdapter", "onCreateViewHolder");
        View view = new TimeScaleItemView(parent.getContext());
        return new TimeScaleAdapter.TimeScaleViewHolder(view);
   }

    public synchronized void clearEvents() {
        normalEvents.clear();
        secondaryEvents.clear();
    }

    public void setRecentDays(int days) {
        clearEvents();
        // 设置时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date curDate = new Date();
            // Formatting and re-parsing with a date-only pattern gives local midnight of today;
            // dividing by 1000 converts to seconds.
            Date zeroTime = formatter.parse(formatter.format(curDate));
            long todayZeroTimeMills = zeroTime.getTime() / 1000;
            // The range starts `days - 1` days before today's midnight and ends two days after it.
            // For example, `days = 3` spans five days.
            applyTimeRange(todayZeroTimeMills - (days - 1) * 24L * 60 * 60, todayZeroTimeMills + 2 * 24 * 60 * 60);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public synchronized void refreshEvents(long eventStartTime) {
        Logger.log("TimeScaleAdapter", "refreshOldestEventList >>> eventStartTime=" + eventStartTime);
        // Events are trimmed only when the new oldest time lies inside the adapter's range;
        // otherwise nothing changes and no refresh happens.
        if (startTime <= eventStartTime && eventStartTime <= endTime) {
            trimEvents(normalEvents, eventStartTime);
            trimEvents(secondaryEvents, eventStartTime);
            notifyDataSetChanged();
        }
    }

    public void setTimeRange(long milletime, long endTime) {
        this.clearEvents();
        applyTimeRange(milletime, endTime);
    }

    public void setTimeScale(TimeScale newScale) {
        ScaleView.unit = newScale;
        applyTimeRange(startTime, endTime);
    }

    public void bindItem(TimeScaleAdapter.TimeScaleViewHolder holder, int position) {
        TimeScaleItemView itemView = holder.getItemView();
        // 计算和设置宽度
        itemView.setWidth(newItemWidth);
        // Half the parent's width of padding on the first and last item lets either end of the
        // timeline scroll to the centre of the parent.
        itemView.setLayoutMode(getItemViewType(position), parentView.getMeasuredWidth() / 2, parentView.getMeasuredWidth() / 2);
        // 计算刻度时间文字
        long startTime = this.startTime + position * ScaleView.unit.getSeconds();
        long endTime, centerTime;
        // The first item has no previous scale, so its "previous" time is its own start.
        if (position == 0) {
            // 第一个item
            centerTime = startTime + ScaleView.unit.getSeconds();
            endTime = startTime;
        } else {
            // 普通item
            endTime = startTime - ScaleView.unit.getSeconds();
            centerTime = startTime + ScaleView.unit.getSeconds();
        }

        // 设置时间文字
        Logger.log("TimeScaleAdapter", "onBindViewHolder >>> position=" + position + " >>> mNewItemWidth=" + newItemWidth);
        // Labels are thinned out once the width shrinks to 3/4 of the standard width or less. For
        // example, with a standard width of 200, this happens at 150 and below.
        itemView.setTimeTexts(endTime, startTime, centerTime, position, newItemWidth > 0 && (newItemWidth <= getItemWidthFor(getTimeScale()) * 3 / 4));//只有缩小的时候才进行隐藏

        // 设置事件列表
        synchronized (this) {
            itemView.setEventLists(
                    TimeRecordUtils.findBetween(itemView.getCurrentScaleStartTime(), itemView.getCurrentScaleEndTime(), normalEvents),
                    TimeRecordUtils.findBetween(itemView.getCurrentScaleStartTime(), itemView.getCurrentScaleEndTime(), secondaryEvents));
        }
    }

    public void setEvents(List<CameraEvent> normalEvents, List<CameraEvent> secondaryEvents) {
        replaceEvents(normalEvents, secondaryEvents);
    }

    public int positionOf(long time) {
        int pos = (int) ((time - this.startTime) / ScaleView.unit.getSeconds());
        // Times past the end clamp to the last item; there is no clamping at the lower end.
        return pos >= totalScaleNum ?  totalScaleNum - 1 : pos;
    }

    public int getItemWidthFor(TimeScale timeScale) {
        switch (timeScale) {
            case FourHour:
                return minItemWidth;
            default:
                return  viewWidth;
        }
    }

    /**
     * Returns `[start, start + unit seconds]` for a valid position and null once the position
     * reaches the item count.
     */
    public long[] getItemRange(int position) {
        if (position < totalScaleNum)   {
            int totalSeconds = getTimeScale().getSeconds();
            int start = (int) (startTime + position * totalSeconds);
            return new long[] {start, start + totalSeconds};
        }
        return null;
    }

    public synchronized long getLastStartTime() {
        return normalEvents.isEmpty() ? startTime :  normalEvents.get(normalEvents.size()- 1).getStartTime();
    }

    public synchronized void appendEvents(List<CameraEvent> normals, List<CameraEvent> secondarys) {
        // Drops the last stored normal event before appending, so the new batch supplies the tail
        // of the normal list. The secondary list is appended without trimming.
        int len = this.normalEvents.size();
        if (len > 0) {
            this.normalEvents.remove(len - 1);
        }
        if (normals != null) {
            this.normalEvents.addAll(normals);
        }
        if (secondarys != null) {
            secondaryEvents.addAll(secondarys);
        }
    }

    public synchronized long getLastEndTime() {
        // Falls back to the range start when there are no secondary events, mirroring
        // `getLastStartTime`, which reads the normal list.
        return secondaryEvents.isEmpty() ? startTime :  secondaryEvents.get(secondaryEvents.size() - 1).getEndTime();
    }

    public void setNewItemWidth(int newItemWidth) {
        this.newItemWidth = newItemWidth;
    }

    public TimeScale getTimeScale() {
        return ScaleView.unit;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    @Override
    public int getItemCount() {
        return totalScaleNum;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the first item, 3 the last and 2 every other item. With a single item the
        // first-item check wins.
        return position == 0 ? 1 : ( position == ( getItemCount() - 1 ) ? 3 : 2);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TimeScaleAdapter.TimeScaleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }


    class TimeScaleViewHolder extends RecyclerView.ViewHolder {
        public TimeScaleViewHolder(View itemView) {
            super(itemView);
        }

        public TimeScaleItemView getItemView() {
            return (TimeScaleItemView) itemView;
        }
    }
}
