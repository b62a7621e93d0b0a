/*
 * Custom view that paints two lists of TimeSegment as filled rectangles, each spanning the padded
 * height at the segment's own x range, then a vertical indicator bar on top. Normal events are
 * drawn first and alarm events after, so where they overlap the alarm colour shows. Colours and
 * indicator width come from XML attributes with fallbacks; top and bottom are refreshed in
 * onLayout and read in onDraw. setIndicator triggers a redraw, while setEvents and the colour
 * setters only store values that appear on the next draw.
 */
package com.zaldefen.ulifeplus.views.timescale.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.zaldefen.ulifeplus.views.timescale.R;
import com.zaldefen.ulifeplus.views.timescale.model.EventSelection;
import com.zaldefen.ulifeplus.views.timescale.model.TimeSegment;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件的条形图,带一个位置指示器
 */

public class EventView extends View {
	private Paint paint;
	/**
	 * Content edges inside the padding, recomputed on each layout; drawing reads only top and
	 * bottom, as the vertical extent of every rectangle.
	 */
	private float left;
	private float top;
	private float right;
	private float bottom;

	private List<TimeSegment> normalEvents = new ArrayList<>();
	private List<TimeSegment> alarmEvents = new ArrayList<>();

	/**
	 * None, the default, draws no indicator; indicatorPosition is a canvas x coordinate and stays
	 * -1 until setIndicator is called.
	 */
	private EventSelection indicatorAlign = EventSelection.None;
	private float indicatorPosition = -1;
	private float indicatorWidth = -1;
	private int normalEventColor;
	private int alarmEventColor;
	private int indicatorColor;

	public EventView(Context context) {
		this(context, null);
	}

	public EventView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EventView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		readAttributes(context, attrs);
	}


	private void updateBounds() {
		left = getPaddingLeft();
		top = getPaddingTop();
		right = getMeasuredWidth() - getPaddingRight();
		bottom = getMeasuredHeight() - getPaddingBottom();
	}

	private void readAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EventView);

		normalEventColor = typedArray.getColor(R.styleable.EventView_normal_event_color,
				getResources().getColor(android.R.color.darker_gray));
		alarmEventColor = typedArray.getColor(R.styleable.EventView_alarm_event_color,
				getResources().getColor(android.R.color.holo_orange_light));
		indicatorColor = typedArray.getColor(R.styleable.EventView_indicator_color,
				getResources().getColor(android.R.color.holo_green_dark));

		// Width in pixels, 3 when the attribute is absent; onDraw halves it before passing it to
		// drawIndicator.
		indicatorWidth = typedArray.getDimensionPixelSize(R.styleable.EventView_indicator_width,
				3);
		typedArray.recycle();

		// The style stays the default fill, so the 0.1 stroke width does not change the filled
		// rectangles.
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStrokeWidth(0.1f);
	}

	private void drawEvents(Canvas canvas, int defaultColor, List<TimeSegment> events) {
		for (TimeSegment segment : events) {
			// A type code of -1 means use this list's default colour; any other code is used
			// directly as the colour value.
			paint.setColor(segment.getType().getCode() == -1 ? defaultColor : segment.getType().getCode());
			canvas.drawRect(segment.getStartX(), top, segment.getEndX(), bottom, paint);
		}
	}

	/**
	 * width arrives as half the indicator width and left as its x position. With indicatorWidth 6
	 * and position 100, Left fills 97 to 100, Among 97 to 103, Right 100 to 103, and None draws
	 * nothing.
	 */
	private void drawIndicator(Canvas canvas,
	                           EventSelection ind, int color, float left, float width) {
		paint.setColor(color);
		float rightPosition = left + width;
		switch (ind) {
			case Left:
				canvas.drawRect(left - width, top, left, bottom, paint);
				break;
			case Among:
				canvas.drawRect(left - width, top, left + width, bottom, paint);
				break;
			case Right:
				canvas.drawRect(left, top, rightPosition, bottom, paint);
				break;
			default:
				break;
		}
	}

	public void setIndicator(EventSelection align, float position) {
		this.indicatorAlign = align;
		this.indicatorPosition = position;
		invalidate();
	}

	/**
	 * Copies the elements into the view's own lists, so later adds or removals on the caller's
	 * lists do not affect drawing; both arguments must be non-null.
	 */
	public void setEvents(List<TimeSegment> normalEvents, List<TimeSegment> alarmEvents) {
		this.normalEvents.clear();
		this.normalEvents.addAll(normalEvents);
		this.alarmEvents.clear();
		this.alarmEvents.addAll(alarmEvents);
	}

	public int getAlarmEventColor() {
		return alarmEventColor;
	}

	public int getIndicatorColor() {
		return indicatorColor;
	}

	public int getNormalEventColor() {
		return normalEventColor;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawEvents(canvas, normalEventColor, normalEvents);
		drawEvents(canvas, alarmEventColor, alarmEvents);
		drawIndicator(canvas, indicatorAlign, indicatorColor, indicatorPosition, indicatorWidth / 2);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		updateBounds();
	}

	public void setAlarmEventColor(int alarmEventColor) {
		this.alarmEventColor = alarmEventColor;
	}

	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
	}

	public void setNormalEventColor(int normalEventColor) {
		this.normalEventColor = normalEventColor;
	}
}
