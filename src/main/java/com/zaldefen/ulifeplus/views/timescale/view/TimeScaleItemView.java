/*
 * Draws one unit of the timeline: an inflated layout holding an event strip, a tick ruler and two
 * time labels. The adapter calls `setWidth`, `setLayoutMode`, `setTimeTexts` and `setEventLists`
 * in that order. `setTimeTexts` fixes the start time that every time-to-pixel conversion uses.
 * `onMeasure` applies the requested width and then rebuilds the event segments in pixels from the
 * ruler's measured width, so new events are drawn after the next measure pass.
 */
package com.zaldefen.ulifeplus.views.timescale.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldefen.ulifeplus.views.timescale.R;
import com.zaldefen.ulifeplus.views.timescale.model.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.model.EventSelection;
import com.zaldefen.ulifeplus.views.timescale.model.RecordType;
import com.zaldefen.ulifeplus.views.timescale.model.TimeSegment;
import com.zaldefen.ulifeplus.views.timescale.util.Logger;
import com.zaldefen.ulifeplus.views.timescale.util.TimeRecordUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 时间轴容器View
 * </p> 由{@link EventView}和{@link ScaleView}组成
 */
public class TimeScaleItemView extends LinearLayout {
	/**
	 * Requested width of the inflated child; -1 or 0 falls back to the standard dimension in
	 * `onMeasure`.
	 */
	private int itemWidth = -1;
	/**
	 * Start of this item's scale in seconds; -1 until `setTimeTexts` runs.
	 */
	private long currentScaleStart = -1;// 当前刻度的起始时间

	private List<CameraEvent> normalEvents = new ArrayList<>();
	private List<TimeSegment> normalRects = new ArrayList<>();
	private List<CameraEvent> secondaryEvents = new ArrayList<>();
	private List<TimeSegment> secondaryRects = new ArrayList<>();
	private EventView eventView;
	private ScaleView scaleView;
	private TextView leftTimeView;
	private TextView rightTimeView;

	private int layoutMode;

	public TimeScaleItemView(Context context) {
		this(context, null);
	}

	public TimeScaleItemView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TimeScaleItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOrientation(LinearLayout.VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(context);
		addView(inflater.inflate(R.layout.layout_time_scale_normal_item_view, this, false));
		this.leftTimeView = (TextView) findViewById(R.id.leftTvTextTime);
		this.rightTimeView = (TextView) findViewById(R.id.rightTvTextTime);
		this.eventView = (EventView) findViewById(R.id.eventView);
		this.scaleView = (ScaleView) findViewById(R.id.scaleView);
	}

	/**
	 * 创建事件矩形块
	 */
	private TimeSegment createEventRect(long startTime, long endTime, RecordType type) {
		// Callers clamp the times to this item's scale first, so `timeToX` does not return its
		// out-of-range -1 here.
		float left = timeToX(startTime);
		float right = timeToX(endTime);
		return new TimeSegment(left, right, type);
	}

	/**
	 * 切分刻度时间文本
	 *
	 * @param origin        刻度时间文本，如"00:|00|:01"或"00:|00"
	 * @param splitRegex    分隔符的正则，如"\\|"
	 * @param splitPosition 0取左半部分，1取右半部分，其他值原样返回
	 */
	private String splitTimeText(String origin, String splitRegex, int splitPosition) {
		// The time format marks split points with "|", so one label can be shared across two
		// adjacent items. "12:|34|:56" gives "12:3" for part 0 and "4:56" for part 1, while
		// "12:|34" gives "12:" and "34".
		String text = origin;
		String array[] = origin.split(splitRegex);
		int len = array.length;
		switch (splitPosition) {
			case 0:// 左半部分，三段时带上分钟的第一位
				text = array[0] + (len == 3 ? array[1].substring(0, 1) : "");
				break;
			case 1:// 右半部分，三段时带上分钟的第二位
				text = (len == 3 ? array[1].substring(1, 2) : "") + array[array.length - 1];
				break;
		}
		return text;
	}

	private void updateEventRects() {
		buildEventRects(normalEvents, normalRects);
		buildEventRects(secondaryEvents, secondaryRects);
		eventView.setEvents(normalRects, secondaryRects);
	}

	private void buildEventRects(
		List<CameraEvent> timeRecords, List<TimeSegment> rects) {
		rects.clear();
		for (CameraEvent timeRecord : timeRecords) {
			long start = timeRecord.getStartTime();
			long end = timeRecord.getEndTime();
			// Events that run past either edge of this scale are cut to the edge, so each segment
			// stays within the item.
			if (start <= getCurrentScaleStartTime()) {
				start = getCurrentScaleStartTime();
			}
			if (end >= getCurrentScaleEndTime()) {
				end = getCurrentScaleEndTime();
			}
			rects.add(createEventRect(start, end, timeRecord.getEventType()));
		}
	}

	private String formatTime(long timeMills) {
		SimpleDateFormat format;
		switch (ScaleView.unit) {
			case TenSecond:
			case FortySecond:
				format = new SimpleDateFormat("HH:|mm|:ss", Locale.ENGLISH);
				break;
			default:
				format = new SimpleDateFormat("HH:|mm", Locale.ENGLISH);
				break;
		}
		// Times are stored in seconds, so they are multiplied to milliseconds for `Date`.
		return format.format(new Date(timeMills * 1000));
	}

	private float timeToX(long t) {
		long start = this.currentScaleStart;
		// Returns -1 outside the scale. For example, a scale of 3600 seconds, a ruler 300 px wide
		// and a time 900 s after the start map to 75.
		return (t < start || t > start + ScaleView.unit.getSeconds())
			? -1
			: (float)(t - start) / ScaleView.unit.getSeconds() * getLongScaleWidth();
	}

	public float xForTime(long t) {
		long start = this.getCurrentScaleStartTime();
		// Unlike `timeToX`, this adds the left padding and returns 0, not -1, for times outside
		// the scale.
		return (t < start || t > this.getCurrentScaleEndTime())
			? 0
			: this.getPaddingLeft() + (t - start) * getLongScaleWidth() / ScaleView.unit.getSeconds();
	}

	public long timeAtX(float x) {
		// `x` is measured in the parent's coordinates: the item's left edge and padding are
		// removed before the seconds are scaled and rounded.
		float left = x - (this.getLeft() + this.getPaddingLeft());
		long start =  this.currentScaleStart;
		 return Math.round((double) (left * ScaleView.unit.getSeconds()) / getLongScaleWidth()) + start;
	}

	public void setLayoutMode(int layoutMode, int leftPadding, int rightPadding) {
		// Only the first item gets left padding and only the last gets right padding; all others
		// have none.
		if (layoutMode == 1) {
			setPadding(leftPadding, 0, 0, 0);
		} else if (layoutMode == 3) {
			setPadding(0, 0, rightPadding, 0);
		} else {
			setPadding(0, 0, 0, 0);
		}
		this.layoutMode = layoutMode;
	}

	/**
	 * 设置两端的长刻度时间文字
	 *
	 * @param endTime        上一刻度的起始时间（第一项时为当前刻度的起始时间），最后一项用作左端文字
	 * @param startTime      当前刻度的起始时间
	 * @param centerTime     下一刻度的起始时间，用作右端文字
	 * @param itemPosition   当前ItemView的位置
	 * @param hideEndTVTime  为true时只显示一端文字：偶数位置隐藏右端，奇数位置隐藏左端
	 */
	public void setTimeTexts(long endTime, long startTime, long centerTime, int itemPosition, boolean hideEndTVTime) {
		Logger.log("TimeScaleItemView", "setTvTextTime >>> itemPosition=" + itemPosition + " >>> isHide=" + hideEndTVTime);
		String leftTime = "", rightTime = "";
		// The first item shows its full start time on the left with the separators removed and
		// shortens midnight to "00:00". Middle items show only halves of the split labels.
		if (layoutMode == 1) {
			leftTime = formatTime(startTime).replace("|", "");
			rightTime = splitTimeText(formatTime(centerTime), "\\|", 0);
			if (leftTime.equals("00:00:00")) {
				leftTime = "00:00";
			}
		} else if (layoutMode == 2) {
			leftTime = splitTimeText(formatTime(startTime), "\\|", 1);
			rightTime = splitTimeText(formatTime(centerTime), "\\|", 0);
		} else if (layoutMode == 3) {
			leftTime = splitTimeText(formatTime(endTime), "\\|", 1);
			rightTime = formatTime(centerTime).replace("|", "");
			if (rightTime.equals("00:00:00")) {
				rightTime = "00:00";
			}
		}
		leftTimeView.setText(leftTime);
		rightTimeView.setText(rightTime);
		// Every conversion and `getCurrentScaleEndTime` read this value, so it must be set before
		// events are filtered for this item.
		this.currentScaleStart = startTime;

		// When labels are hidden, even positions keep the left label and odd positions keep the
		// right.
		if (hideEndTVTime) {
			if (itemPosition % 2 == 0) {
				rightTimeView.setVisibility(View.GONE);
				leftTimeView.setVisibility(View.VISIBLE);
			} else {
				rightTimeView.setVisibility(View.VISIBLE);
				leftTimeView.setVisibility(View.GONE);
			}
		} else {
			rightTimeView.setVisibility(View.VISIBLE);
			leftTimeView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only the lists are copied here; the pixel segments are rebuilt in `onMeasure`.
	 */
	public void setEventLists(List<CameraEvent> normalList, List<CameraEvent> secondaryList) {
		normalEvents.clear();
		normalEvents.addAll(normalList);
		secondaryEvents.clear();
		secondaryEvents.addAll(secondaryList);
	}

	public CameraEvent[] getEventsAt(long time) {
		return new CameraEvent[]{
			TimeRecordUtils.findAt(normalEvents, time),
			TimeRecordUtils.findAt(secondaryEvents, time)
		};
	}

	public long getCurrentScaleEndTime() {
		return currentScaleStart + ScaleView.unit.getSeconds();
	}

	public long getCurrentScaleStartTime() {
		return currentScaleStart;
	}

	public float getLongScaleWidth() {
		return scaleView.getMeasuredWidth();
	}

	public float getMinMoveScaleIntervalWidth() {
		// Width of one movement step: the ruler width divided by `step` × `ticks` of the current
		// scale.
		return getLongScaleWidth() / (ScaleView.unit.getStep() * ScaleView.unit.getTicks());
	}

	public float getShortScaleWidth() {
		return getLongScaleWidth() / ScaleView.unit.getTicks();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Clears any selection indicator, so a recycled view does not carry an old selection over.
		eventView.setIndicator(EventSelection.None, -1);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		View view = getChildAt(0);
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Uses the standard item width when no width was requested, and writes it into the child's
		// layout params before measuring.
		itemWidth = itemWidth <= 0
				? getResources().getDimensionPixelSize(R.dimen.TimeScaleItemView_viewWidth)
				: itemWidth;
		if (params != null && params.width != itemWidth) {
			params.width = itemWidth;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Segments are rebuilt after `super.onMeasure`, because their pixel positions depend on
		// the ruler's measured width.
		updateEventRects();
	}

	public void setWidth(int width) {
		Logger.log("TimeScaleItemView", "setWidth >>> getMeasuredWidth()=" + getMeasuredWidth() + " >>> width=" + width);
		// The new width is stored only when it differs from the measured width; it takes effect in
		// the next `onMeasure`.
		if (width != getMeasuredWidth()) {
			itemWidth = width;
		}
	}
}
