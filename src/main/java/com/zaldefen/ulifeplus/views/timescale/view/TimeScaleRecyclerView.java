/*
 * Turns a horizontal RecyclerView into a scrollable time ruler whose items come from a
 * TimeScaleAdapter, and draws a vertical center line over them; centerLineIndicateTime holds the
 * time in seconds under that line. When a scroll comes to rest, the time under the line is read
 * from the item view and sent to OnTimeIndicateListener. A pinch changes the adapter's scale and
 * re-scrolls so the same time stays under the line. One java.util.Timer drives three kinds of
 * task, each of which posts back to the UI thread: a one-second tick that advances the line, a
 * repeating refresh, and a caller-supplied delayed task. The adapter is created by setDays or
 * setTimeRange (or passed to setTimeScaleAdapter) and dropped by release; once
 * onDetachedFromWindow cancels the timer, no further task is scheduled.
 */
package com.zaldefen.ulifeplus.views.timescale.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.zaldefen.ulifeplus.views.timescale.R;
import com.zaldefen.ulifeplus.views.timescale.listener.OnTimeIndicateListener;
import com.zaldefen.ulifeplus.views.timescale.listener.TimeScaleListener;
import com.zaldefen.ulifeplus.views.timescale.model.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.model.RecordType;
import com.zaldefen.ulifeplus.views.timescale.model.TimeScale;
import com.zaldefen.ulifeplus.views.timescale.util.Logger;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements OnScaleGestureListener so that two-finger events passed to scaleDetector in
 * onTouchEvent come back through onScale.
 */
public class TimeScaleRecyclerView extends RecyclerView implements ScaleGestureDetector.OnScaleGestureListener {
    // 放大缩小控制器
    private ScaleGestureDetector scaleDetector;

    // 画笔
    private Paint paint;
    // 画布的左边边到View左边边的位置
    private int contentLeft;

    // 中心线高度
    private int centerLineHeight;
    // 画布的右边边到View左边边的位置
    private int contentRight;
    // 画布的顶边到View顶边边的位置
    private int contentTop;
    // 画布的底边到View顶边边的位置
    private int contentBottom;
    // 中心线x轴位置
    private int centerX;
    // 中心线宽度
    private int centerLineWidth;
    // 中心线颜色
    private int centerLineColor;
    // 中心线指示的时间（秒）
    private long centerLineIndicateTime = 0;

    /**
     * Horizontal, not reversed; created in initView and used for every offset-based scroll.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Null until an adapter is set and again after release; every public method checks it before
     * use.
     */
    private TimeScaleAdapter timeScaleAdapter;

    // 用户手放上去的时间
    private long touchDownTime = 0;
    // 定时刷新标志
    private boolean timedRefreshEnabled = false;
    // 定时刷新间隔时间
    private long refreshTime = 60 * 1000;

    /**
     * Created once in initView and set to null in cancelTimer; the schedule calls skip silently
     * when it is null.
     */
    private Timer timer;
    /**
     * The pending one-second tick; at most one is held, since scheduleMoveTask cancels the
     * previous one.
     */
    private TimerTask moveTask;
    private TimerTask refreshTask;
    private TimerTask scheduledTask;

    // 刷新View标志
    private boolean needsRefresh = false;

    /**
     * Caller's scroll listener; the overridden setOnScrollListener stores it here, and the
     * internal listener forwards each state change to it.
     */
    private RecyclerView.OnScrollListener userScrollListener;
    private OnTimeIndicateListener onTimeIndicateListener;
    private TimeScaleListener onTimedRefreshListener;

    //自动移动到当前时间位置
    private boolean autoMoveToCurrentTime = true;
    //自动移动到下一个显示的时间位置
    private boolean autoMoveToNextTime = true;

    // 对用户点击所在位置以及所对应的时间进行指示标志
    private boolean drivenScrollFlag = false;
    // 允许可以滚动
    private boolean canTouchScroll = true;

    //从外部模拟按指定的时间值来移动
    private long simulateDrivenScrollTime = -1;

    public TimeScaleRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeScaleRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The styled attributes are read first, and initView then sets up the detector, layout
        // manager, scroll listener and timer.
        initAttributes(context, attrs);
    }

    /**
     * what 0 applies a new TimeScale and keeps the center-line time in place at the new width;
     * what 1 appends the two event lists; any other value does nothing, as does a missing adapter.
     */
    private void applyAdapterChange(int what, TimeScale timeScale, List<CameraEvent> recentDayEvents, List<CameraEvent> alarmEvents) {
        if (this.timeScaleAdapter != null) {
            switch (what) {
                case 0: {
                    // The item width for the new scale is taken before the adapter's scale is
                    // changed, and it is then used both for the adapter and for the re-centering
                    // scroll.
                    int newItemWidth = this.timeScaleAdapter.getItemWidthFor(timeScale);
                    this.timeScaleAdapter.setTimeScale(timeScale);
                    this.timeScaleAdapter.setNewItemWidth(newItemWidth);
                    this.timeScaleAdapter.notifyDataSetChanged();
                    // pointer状态和X坐标都不变，view同时放大或缩小
                    scrollToTime(centerLineIndicateTime, newItemWidth);
                    break;
                }
                case 1: {
                    this.timeScaleAdapter.appendEvents(recentDayEvents, alarmEvents);
                    this.timeScaleAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    private void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        // 最小值
        setMinimumHeight(100);
        setMinimumWidth(200);

        // 取值
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TimeScaleRecyclerView);
        // Fallback line color used when the layout sets no center_line_color.
        int primaryColor = getResources().getColor(android.R.color.holo_orange_dark);
        // 中心线的颜色
        this.centerLineColor = attributes.getColor(R.styleable.TimeScaleRecyclerView_center_line_color, primaryColor);
        // 中心线的宽度和高度
        this.centerLineWidth = attributes.getDimensionPixelSize(R.styleable.TimeScaleRecyclerView_center_line_width, 3);
        // The defaults 3 and 180 are raw pixels; attribute values are converted to pixels by
        // getDimensionPixelSize.
        this.centerLineHeight = attributes.getDimensionPixelSize(R.styleable.TimeScaleRecyclerView_center_line_height, 180);
        // The TypedArray must be recycled once all values are read.
        attributes.recycle();

        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);

        this.paint.setColor(this.centerLineColor);
        this.paint.setStrokeWidth(this.centerLineWidth);

        initView();
    }

    /**
     * Drawn only while an adapter is present; the line runs from contentTop down by
     * centerLineHeight, so contentBottom does not limit it.
     */
    private void drawCenterLine(Canvas canvas) {
        if (this.timeScaleAdapter != null) {
            canvas.drawLine((float) centerX, (float) (this.contentTop), (float) centerX, (float) (this.contentTop + this.centerLineHeight), this.paint);
        }
    }

    /**
     * Always reschedules the one-second tick first, and that tick calls this method again with the
     * time plus one, so each call keeps the auto-advance chain going. If autoMoveToCurrentTime is
     * set and the requested time is past the current time, the line is pinned to now. Otherwise it
     * moves only when autoMoveToNextTime is set and the time differs from centerLineIndicateTime.
     * For example, with the indicated time at 1000 and now at 1500, a tick passes 1001 and the
     * line moves; with now at 2000, a request of 2001 is clamped to 2000. Returns whether a scroll
     * happened.
     */
    private boolean autoMoveToNextTimePosition(long scrollToTimePosition, boolean drivenScrollFlag) {
        Logger.log("TimeScaleRecyclerView", "autoMoveToNextTimePosition >>> mAutoMoveToCurrentTime=" + this.autoMoveToCurrentTime + " >>> mAutoMoveToNextTime=" + this.autoMoveToNextTime);
        Logger.log("TimeScaleRecyclerView", "autoMoveToNextTimePosition >>> indicateTime=" + scrollToTimePosition + " >>> mCenterLineIndicateTime=" + this.centerLineIndicateTime);
        scheduleMoveTask();
        boolean moveFlag = false;
        boolean moveToCurrentTimeFlag = false;
        // 如果自动移动到当前时间位置标志打开
        if (this.autoMoveToCurrentTime || this.autoMoveToNextTime) {
            if (this.timeScaleAdapter != null) {
                long currentTimePosition = System.currentTimeMillis() / 1000;
                Logger.log("TimeScaleRecyclerView", "autoMoveToNextTimePosition >>> indicateTime=" + scrollToTimePosition + " >>> currentTime=" + currentTimePosition);
                // 要移动到的时间位置
                long targetTime = scrollToTimePosition;
                // 如果点击中的位置时间 >　当前的时间
                if (this.autoMoveToCurrentTime && scrollToTimePosition > currentTimePosition) {
                    // 当scrollToTimePosition值代表的item里无“当前时间”，并且“当前时间”随时间的流动而超过item的右边界，将“当前时间”点作定位点
                    this.centerLineIndicateTime = currentTimePosition;
                    targetTime = currentTimePosition;
                    moveToCurrentTimeFlag = true;
                    moveFlag = true;
                } else {
                    if (this.autoMoveToNextTime && scrollToTimePosition != this.centerLineIndicateTime) {
                        moveFlag = true;
                    }
                }
                if (moveFlag) {
                    // Reads the item under the center line at y 0; with no child there, the move
                    // is dropped and false is returned.
                    TimeScaleItemView centerItem = (TimeScaleItemView) findChildViewUnder((float) centerX, 0);
                    if (centerItem != null) {
                        // Scrolls using the current item's long-scale width, which also sets
                        // centerLineIndicateTime to targetTime.
                        scrollToTime(targetTime, centerItem.getLongScaleWidth());
                        if (this.onTimeIndicateListener != null) {
                            int pos = this.timeScaleAdapter.positionOf(targetTime);
                            // The lookup is repeated after the scroll, so the events come from
                            // whatever item now lies under the line.
                            CameraEvent[] indicateEvents = ((TimeScaleItemView) findChildViewUnder((float) centerX, 0)).getEventsAt(targetTime);
                            // Reports whether the user drove the move, whether it was pinned to
                            // now, the adapter position, the time, the item's start, the unit
                            // length in seconds, and the two events found at that time.
                            this.onTimeIndicateListener.onTimeIndicate(drivenScrollFlag, moveToCurrentTimeFlag, pos, targetTime, this.timeScaleAdapter.getItemRange(pos)[0], ScaleView.unit.getSeconds(), indicateEvents[0], indicateEvents[1]);
                        }
                    } else {
                        // Returning false tells the scroll listener to send its own callback
                        // instead.
                        moveFlag = false;
                    }
                }
            }
            Logger.log("TimeScaleRecyclerView", "autoMoveToNextTimePosition >>> moveFlag=" + moveFlag + " >>> fromUser=" + drivenScrollFlag);
        }
        return moveFlag;
    }

    private void initView() {
        this.scaleDetector = new ScaleGestureDetector(getContext(), this);
        this.layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(this.layoutManager);
        // Uses super because the overridden setOnScrollListener only stores the caller's listener
        // and never replaces this internal one.
        super.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Logger.log("TimeScaleRecyclerView", "onScrollStateChanged >>> newState=" + newState);
                // Any scroll state change clears the driven flag and stops the tick, so the line
                // does not advance while the list moves; the idle branch below restarts it through
                // autoMoveToNextTimePosition.
                TimeScaleRecyclerView.this.drivenScrollFlag = false;
                cancelMoveTask();
                if (TimeScaleRecyclerView.this.timeScaleAdapter != null) {
                    // Only a scroll at rest, after layout has set centerX, with a listener
                    // present, is reported.
                    if (newState == SCROLL_STATE_IDLE && centerX > 0 && TimeScaleRecyclerView.this.onTimeIndicateListener != null) {
                        // The RecyclerView is not currently scrolling
                        // 中心线的X位置上的所对应View
                        View centerLineContactView = TimeScaleRecyclerView.this.findChildViewUnder((float) centerX, 0);
                        if (centerLineContactView == null) {
                            return;
                        }
                        TimeScaleAdapter.TimeScaleViewHolder holder = (TimeScaleAdapter.TimeScaleViewHolder) TimeScaleRecyclerView.this.getChildViewHolder(centerLineContactView);
                        if (holder == null) {
                            return;
                        }
                        // item对应的holder里的TimeScaleItemView对象
                        TimeScaleItemView item = holder.getItemView();
                        int holderPosition = holder.getAdapterPosition();
                        // 根据选取中的位置特征值来查找时间
                        TimeScaleRecyclerView.this.centerLineIndicateTime = item.timeAtX((float) centerX);
                        // 没有自动滚动到后面的时间位置要发回调给应用层
                        if (!autoMoveToNextTimePosition(TimeScaleRecyclerView.this.centerLineIndicateTime, true)) {
                            CameraEvent[] clickPositionEvents = item.getEventsAt(TimeScaleRecyclerView.this.centerLineIndicateTime);
                            TimeScaleRecyclerView.this.onTimeIndicateListener.onTimeIndicate(true, false, holderPosition, TimeScaleRecyclerView.this.centerLineIndicateTime, item.getCurrentScaleStartTime(), ScaleView.unit.getSeconds(), clickPositionEvents[0], clickPositionEvents[1]);
                            // At TenSecond scale the list is snapped so that the indicated time
                            // sits exactly at centerX: the offset is centerX minus the time's x
                            // inside the item.
                            if (TimeScaleRecyclerView.this.timeScaleAdapter.getTimeScale() == TimeScale.TenSecond) {
                                TimeScaleRecyclerView.this.layoutManager.scrollToPositionWithOffset(holderPosition, (int) (centerX - item.xForTime(TimeScaleRecyclerView.this.centerLineIndicateTime)));
                            }
                        }
                    }
                }
                // The caller's listener receives every state, after the internal handling.
                if (TimeScaleRecyclerView.this.userScrollListener != null) {
                    TimeScaleRecyclerView.this.userScrollListener.onScrollStateChanged(TimeScaleRecyclerView.this, newState);
                }
            }

        });
        this.timer = new Timer();
    }

    /**
     * Synchronized on the view, like the other task methods, so the task fields are changed by one
     * caller at a time.
     */
    private synchronized void cancelMoveTask() {
        if (this.moveTask != null) {
            this.moveTask.cancel();
        }
        this.moveTask = null;
    }

    /**
     * Runs after one second and posts to the UI thread; centerLineIndicateTime is read when the
     * runnable runs, not when it is scheduled. Since autoMoveToNextTimePosition calls back here,
     * the tick repeats each second until cancelMoveTask runs or the timer is gone.
     */
    private synchronized void scheduleMoveTask() {
        if (this.moveTask != null) {
            this.moveTask.cancel();
        }
        this.moveTask = new TimerTask() {
            @Override
            public void run() {
                TimeScaleRecyclerView.this.post(new Runnable() {
                    @Override
                    public void run() {
                        autoMoveToNextTimePosition(TimeScaleRecyclerView.this.centerLineIndicateTime + 1, false);
                    }
                });
            }
        };
        if (timer != null) {
            // 一秒
            timer.schedule(this.moveTask, 1000);
        }
    }

    /**
     * Schedules one firing after refreshTime ms. Each firing reschedules itself before calling
     * onChanged, so the chain repeats. The flag is checked again inside the posted runnable, so
     * stopTimedRefresh ends the chain even when a firing is already queued.
     */
    private synchronized void scheduleRefresh() {
        Logger.log("TimeScaleRecyclerView", "doRefresh >>> mRefreshTime=" + this.refreshTime);
        if (this.timedRefreshEnabled) {
            this.refreshTask = new TimerTask() {
                @Override
                public void run() {
                    TimeScaleRecyclerView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            Logger.log("TimeScaleRecyclerView", "doRefresh >>> run()");
                            if (TimeScaleRecyclerView.this.timedRefreshEnabled) {
                                TimeScaleRecyclerView.this.scheduleRefresh();
                                // The refresh listener is called only while an adapter is
                                // attached.
                                if (TimeScaleRecyclerView.this.onTimedRefreshListener != null && TimeScaleRecyclerView.this.timeScaleAdapter != null) {
                                    TimeScaleRecyclerView.this.onTimedRefreshListener.onChanged();
                                }
                            }
                        }
                    });
                }
            };
            if (this.timer != null) {
                this.timer.schedule(this.refreshTask, this.refreshTime);
            }
        }
    }

    /**
     * Runs after every layout pass. Example: width 1080 with left padding 20 and right padding 40
     * gives contentRight 1040 and centerX 20 + 1020 / 2 = 530.
     */
    private void computeLayout() {
        Logger.log("TimeScaleRecyclerView", "computeLayout");
        this.contentLeft = getPaddingLeft();
        this.contentTop = getPaddingTop();
        this.contentRight = getMeasuredWidth() - getPaddingRight();
        this.contentBottom = getMeasuredHeight() - getPaddingBottom();
        this.centerX = this.contentLeft + (this.contentRight - this.contentLeft) / 2;
    }

    /**
     * A cancelled Timer cannot take new tasks, so the field is nulled; the schedule methods check
     * it for null and skip.
     */
    private synchronized void cancelTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer.purge();
        }
        this.timer = null;
    }

    /**
     * Returns null when no adapter is attached.
     */
    public CameraEvent findEventAt(RecordType recordType, long timeStamp) {
        if (this.timeScaleAdapter != null) {
            return this.timeScaleAdapter.findEventAt(recordType, timeStamp);
        }
        return null;
    }

    /**
     * Drops the pending task from scheduleTask without running it.
     */
    public synchronized void cancelScheduledTask() {
        if (this.scheduledTask != null) {
            this.scheduledTask.cancel();
        }
        this.scheduledTask = null;
    }

    /**
     * The adapter's events are refreshed for the given timestamp, then the adapter is notified so
     * items rebind.
     */
    public void refreshEvents(long timeStamp) {
        if (this.timeScaleAdapter != null) {
            this.timeScaleAdapter.refreshEvents(timeStamp);
            this.timeScaleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * width is the pixel width of one long-scale unit spanning ScaleView.unit.getSeconds()
     * seconds. The offset puts timePosition at centerX: with centerX 540, item start 3600, time
     * 3900, width 100 and a 600 s unit, the offset is 540 - 300 * 100 / 600 = 490. A time of zero
     * or less falls back to the adapter start. Updates centerLineIndicateTime.
     */
    public void scrollToTime(long timePosition, float width) {
        if (this.timeScaleAdapter != null) {
            if (timePosition <= 0) {
                timePosition = this.timeScaleAdapter.getStartTime();
            }
            int position = this.timeScaleAdapter.positionOf(timePosition);
            int targetTimePosition = (int) (centerX - (timePosition - this.timeScaleAdapter.getItemRange(position)[0]) * width / ScaleView.unit.getSeconds());
            // 当前时间一般不可能在第一个view
            if (position == 0) {
                targetTimePosition -= centerX;
            }
            this.layoutManager.scrollToPositionWithOffset(position, targetTimePosition);
            this.centerLineIndicateTime = timePosition;
        }
    }

    /**
     * The first call creates the adapter from the range; later calls update the existing one. If
     * an adapter was set directly through setAdapter, the field stays null and nothing happens.
     */
    public void setTimeRange(long lowerLimit, long upperLimit) {
        if (getAdapter() == null) {
            setTimeScaleAdapter(new TimeScaleAdapter(lowerLimit, upperLimit));
        } else if (this.timeScaleAdapter != null) {
            // 更新segmented后的时间范围
            this.timeScaleAdapter.setTimeRange(lowerLimit, upperLimit);
            this.timeScaleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds one pending task at a time, replacing any earlier one; the task runs on the UI thread
     * after delayMillis, and nothing is scheduled once the timer has been cancelled.
     */
    public synchronized void scheduleTask(final Runnable task, int delayMillis) {
        if (this.scheduledTask != null) {
            this.scheduledTask.cancel();
        }
        this.scheduledTask = new TimerTask() {
            @Override
            public void run() {
                TimeScaleRecyclerView.this.post(task);
            }
        };
        if (this.timer != null) {
            this.timer.schedule(this.scheduledTask, delayMillis);
        }
    }

    /**
     * Replaces the adapter's event lists; appendEvents adds to them through applyAdapterChange
     * instead.
     */
    public void setEvents(List<CameraEvent> recentDayEvents, List<CameraEvent> alarmEvents) {
        if (this.timeScaleAdapter != null) {
            this.timeScaleAdapter.setEvents(recentDayEvents, alarmEvents);
            this.timeScaleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The auto-move flags stay off until their setters or release turn them back on, so a later
     * tick or callback will not move the line.
     */
    public void stopAll() {
        setAutoMoveToCurrentTime(false);
        setAutoMoveToNextTime(false);
        cancelMoveTask();
    }

    /**
     * Uses the width of the item currently under the center line; does nothing when no child lies
     * there, for example before the first layout.
     */
    public void scrollToTime(long timeStamp) {
        TimeScaleItemView item;
        float itemTimeScaleWidth;
        if ((item = (TimeScaleItemView) findChildViewUnder((float) centerX, 0)) != null) {
            itemTimeScaleWidth = item.getLongScaleWidth();
            scrollToTime(timeStamp, itemTimeScaleWidth);
        }
    }

    public void appendEvents(List<CameraEvent> recentDayEvents, List<CameraEvent> alarmEvents) {
        applyAdapterChange(1, null, recentDayEvents, alarmEvents);
    }

    /**
     * The requested time is recorded even when no scroll happens. The scroll runs only after
     * startDrivenScroll, before any scroll state change clears the flag, and only for a positive
     * time. Returns the time, or -1 when skipped.
     */
    public long drivenScrollToTime(long scrollToTimePosition) {
        Logger.log("TimeScaleRecyclerView", "drivenScrollToTimePosition >>> scrollToTimePosition=" + scrollToTimePosition + " >>> mDrivenScrollFlag=" + this.drivenScrollFlag);
        this.simulateDrivenScrollTime = scrollToTimePosition;
        if (this.drivenScrollFlag && scrollToTimePosition > 0) {
            scrollToTime(scrollToTimePosition);
            return scrollToTimePosition;
        }
        return -1;
    }

    /**
     * Clearing the flag first also stops a refresh runnable that is already posted.
     */
    public void stopTimedRefresh() {
        Logger.log("TimeScaleRecyclerView", "stopTimedRefresh");
        this.timedRefreshEnabled = false;
        if (this.refreshTask != null) {
            this.refreshTask.cancel();
        }
        this.refreshTask = null;
    }

    /**
     * Cancels any pending refresh so that only one refresh chain runs.
     */
    public void startTimedRefresh() {
        Logger.log("TimeScaleRecyclerView", "startTimedRefresh");
        if (this.refreshTask != null) {
            this.refreshTask.cancel();
        }
        this.timedRefreshEnabled = true;
        scheduleRefresh();
    }

    /**
     * Children are drawn first, so the center line sits on top of them.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawCenterLine(canvas);
        Logger.log("TimeScaleRecyclerView", "dispatchDraw");
        // A refresh deferred by onConfigurationChanged runs at the next draw; the flag is cleared
        // before notifying, so the redraw that follows does not repeat it.
        if (needsRefresh && this.timeScaleAdapter != null) {
            needsRefresh = false;
            this.timeScaleAdapter.notifyDataSetChanged();
            scrollToTime(this.centerLineIndicateTime);
        }
    }

    public void stopDrivenScroll() {
        this.drivenScrollFlag = false;
    }

    public void startDrivenScroll() {
        this.drivenScrollFlag = true;
    }

    /**
     * Restores both auto-move flags to true for the next adapter and detaches the current one; the
     * timer is kept, so tasks can still be scheduled afterwards.
     */
    public void release() {
        if (this.timeScaleAdapter != null) {
            stopAll();
            stopTimedRefresh();
            this.autoMoveToCurrentTime = true;
            this.autoMoveToNextTime = true;
            setAdapter(null);
            this.timeScaleAdapter = null;
        }
    }

    /**
     * Returns -1 when no adapter is attached, as the other time getters below do.
     */
    public long getEndTime() {
        if (this.timeScaleAdapter != null) {
            return timeScaleAdapter.getEndTime();
        }
        return -1;
    }

    public long getLastAlarmEventEndTime() {
        if (this.timeScaleAdapter != null) {
            return this.timeScaleAdapter.getLastEndTime();
        }
        return -1;
    }

    public long getLastNormalEventStartTime() {
        if (this.timeScaleAdapter != null) {
            return this.timeScaleAdapter.getLastStartTime();
        }
        return -1;
    }

    /**
     * The last value passed to drivenScrollToTime, whether or not a scroll happened; -1 before the
     * first call.
     */
    public long getSimulateDrivenScrollTime() {
        Logger.log("TimeScaleRecyclerView", "geSimulateDrivenScrollTime >>> mSimulateDrivenScrollTime=" + this.simulateDrivenScrollTime);
        return this.simulateDrivenScrollTime;
    }

    public long getStartTime() {
        if (this.timeScaleAdapter != null) {
            return this.timeScaleAdapter.getStartTime();
        }
        return -1;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only marks a refresh here; dispatchDraw performs it once the new layout has been drawn.
        if (this.timeScaleAdapter != null) {
            this.needsRefresh = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops every task chain and then the timer itself. The timer is created only in initView,
        // so scheduling after this does nothing, even if the view is attached again.
        stopAll();
        stopTimedRefresh();
        cancelScheduledTask();
        cancelTimer();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean b, int left, int top, int right, int bottom) {
        super.onLayout(b, left, top, right, bottom);
        // Padding and centerX are recomputed after each layout, so the center line and scroll
        // offsets follow size changes.
        computeLayout();
    }

    /**
     * A factor of 1 is only passed on to the adapter. Otherwise the adapter returns the new unit
     * width, and a positive value means the scale changed; the list is then re-scrolled with the
     * same offset formula as scrollToTime so centerLineIndicateTime stays under the line.
     * Returning false makes the detector keep measuring from the last accepted event.
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (this.timeScaleAdapter != null) {
            // scale改变
            float scaleFactor = detector.getScaleFactor();
            if (scaleFactor == 1) {
                this.timeScaleAdapter.setScaleFactor(scaleFactor);
            } else {
                float newTimeScaleWidth = this.timeScaleAdapter.setScaleFactor(scaleFactor);
                if (newTimeScaleWidth > 0) {
                    Logger.log("TimeScaleRecyclerView", "onScale >>> scaleFactor=" + scaleFactor);
                    // pointer状态不变，view同时放大或缩小
                    // 找到中心线指定时间
                    int pos = this.timeScaleAdapter.positionOf(this.centerLineIndicateTime);
                    int targetTimePosition = (int) (centerX - newTimeScaleWidth * (this.centerLineIndicateTime - this.timeScaleAdapter.getItemRange(pos)[0]) / ScaleView.unit.getSeconds());
                    // 当前时间一般不可能在第一个view
                    if (pos == 0) {
                        targetTimePosition -= centerX;
                    }
                    this.layoutManager.scrollToPositionWithOffset(pos, targetTimePosition);
                }
            }
        }
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Accepts every pinch so that onScale is called.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /**
     * With one pointer, a press stops the tick. On release, the held seconds are added to the
     * indicated time minus one, and the tick restarts; a press at 100 s and release at 103 s adds
     * 2. After a pinch, canTouchScroll is false, so the finger left on screen has its moves and
     * release consumed, and the release turns scrolling back on.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        Logger.log("TimeScaleRecyclerView", "onTouchEvent >>> e.getPointerCount()=" + e.getPointerCount() + " >>> e.getAction()=" + e.getAction() + " >>> e=" + e.toString() + " >>> mCanTouchScrollFlag=" + this.canTouchScroll);
        if (e.getPointerCount() == 1) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // touchDownTime holds the press time here; on release it is overwritten with
                    // the elapsed seconds.
                    touchDownTime = System.currentTimeMillis() / 1000;
                    cancelMoveTask();
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    // 按下到抬起经过的秒数
                    touchDownTime = System.currentTimeMillis() / 1000 - touchDownTime;
                    centerLineIndicateTime += (touchDownTime - 1);
                    scheduleMoveTask();
                    if (!this.canTouchScroll) {
                        this.canTouchScroll = true;
                        return true;
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (!this.canTouchScroll) {
                        return true;
                    }
                    break;
                }
            }
            Logger.log("TimeScaleRecyclerView", "onTouchEvent >>> e.getPointerCount()=" + e.getPointerCount() + " >>> e.getAction()=" + e.getAction());
            return super.onTouchEvent(e);
        } else if (e.getPointerCount() == 2 && e.getAction() != MotionEvent.ACTION_CANCEL) {
            if (this.scaleDetector == null) {
                return false;
            } else {
                switch (e.getAction()) {
                    // These action codes reset the adapter's scale factor to 1 so that a new pinch
                    // starts from the current scale.
                    case MotionEvent.ACTION_POINTER_DOWN:
                    case 261:
                    case 517: {
                        if (this.timeScaleAdapter != null) {
                            this.timeScaleAdapter.setScaleFactor(1);
                        }
                        break;
                    }
                    // These action codes block single-finger scrolling until the next
                    // single-pointer release.
                    case 6:
                    case 262:
                    case 518:
                        this.canTouchScroll = false;
                        break;
                }
                return this.scaleDetector.onTouchEvent(e);
            }
        } else {
            return super.onTouchEvent(e);
        }
    }

    public void setAutoMoveToCurrentTime(boolean autoMoveToCurrentTime) {
        this.autoMoveToCurrentTime = autoMoveToCurrentTime;
    }

    public void setAutoMoveToNextTime(boolean autoMoveToNextTime) {
        this.autoMoveToNextTime = autoMoveToNextTime;
    }

    /**
     * Same create-or-update rule as setTimeRange, based on a count of recent days.
     */
    public void setDays(int days) {
        if (getAdapter() == null) {
            setTimeScaleAdapter(new TimeScaleAdapter(days));
        } else if (this.timeScaleAdapter != null) {
            // 更新segmented后的时间范围
            this.timeScaleAdapter.setRecentDays(days);
            this.timeScaleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Does not replace the internal listener; the stored listener is called from inside it.
     */
    @Override
    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        this.userScrollListener = listener;
    }

    public void setOnTimeIndicateListener(OnTimeIndicateListener indicator) {
        this.onTimeIndicateListener = indicator;
    }

    public void setOnTimedRefreshListener(TimeScaleListener onTimedRefreshLeister) {
        this.onTimedRefreshListener = onTimedRefreshLeister;
    }

    /**
     * Seconds to milliseconds, for example 30 gives 30000; a refresh already scheduled keeps its
     * old delay.
     */
    public void setRefreshTime(int time) {
        this.refreshTime = (long) (time * 1000);
    }

    public void setTimeScale(TimeScale timeScale) {
        // Runs only when an adapter exists and the scale actually changes, so repeating the same
        // scale causes no rescroll.
        if (this.timeScaleAdapter != null && this.timeScaleAdapter.getTimeScale() != timeScale) {
            applyAdapterChange(0, timeScale, null, null);
        }
    }

    /**
     * The adapter must not be null, since its range is read right away. If now falls within the
     * range and autoMoveToCurrentTime is set, the line moves to now after 500 ms: now + 1 is past
     * the current second, so it is clamped to now. Otherwise autoMoveToNextTime moves it to the
     * start time; with neither flag, the start time is only recorded, with no scroll. If no child
     * lies under the line when a delayed runnable runs, only the tick is rescheduled.
     */
    public void setTimeScaleAdapter(TimeScaleAdapter adapter) {
        this.timeScaleAdapter = adapter;
        setAdapter(this.timeScaleAdapter);
        long currentTime = System.currentTimeMillis() / 1000;
        if (this.autoMoveToCurrentTime && currentTime >= this.timeScaleAdapter.getStartTime() && currentTime <= this.timeScaleAdapter.getEndTime()) {
            // 时间刻度滚动到当前的时间,带0.5s延时
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    autoMoveToNextTimePosition(System.currentTimeMillis() / 1000 + 1, false);
                }
            }, 500);
        } else if (this.autoMoveToNextTime) {
            // 时间刻度滚动到起始时间,带0.5s延时
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The adapter can be released during the 500 ms delay, so it is checked again
                    // here.
                    if (timeScaleAdapter == null) {
                        return;
                    }
                    centerLineIndicateTime = timeScaleAdapter.getStartTime();
                    autoMoveToNextTimePosition(centerLineIndicateTime, false);
                }
            }, 500);
        } else {
            this.centerLineIndicateTime = this.timeScaleAdapter.getStartTime();
        }
    }
}
