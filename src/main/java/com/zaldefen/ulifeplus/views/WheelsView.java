/*
 * Draws a column of adapter items around the centre row from two numbers: initPosition, the item
 * at the centre when the scroll is zero, and totalScrollY, the pixel offset from it. A drag
 * changes totalScrollY directly, clamped to the item range unless isLoop is set. A fling hands the
 * velocity to WheelScrollTask on a Timer thread. When the wheel stops, smoothScroll rounds the
 * offset to a whole item and messages handler. getCurrentItem and onDraw both turn the unbounded
 * position into an adapter index through indexAt.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.zaldefen.ulifeplus.adapter.WheelAdapter;
import com.zaldefen.ulifeplus.callback.IndexCallback;
import com.zaldefen.ulifeplus.helper.WheelFlingListener;
import com.zaldefen.ulifeplus.helper.WheelScrollTask;
import com.zaldefen.ulifeplus.helper.WheelSelectRunnable;
import com.zaldefen.ulifeplus.helper.WheelsHandler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A wheel picker: the adapter's items one under another, the middle row is the current item. A drag
 * moves the wheel, a fling runs WheelScrollTask, and when the wheel stops it settles on the nearest
 * item and tells onItemSelectedListener. With isLoop the items repeat without end, otherwise the
 * wheel stops at the first and last item.
 */
public class WheelsView extends View {

    public enum ScrollState {
        FLING, DRAG
    }

    private static final int VISIBLE_ITEMS = 5;

    public final Handler handler = new WheelsHandler(this);
    public IndexCallback onItemSelectedListener;
    /** Pixels the wheel has moved from initPosition; one item is itemHeight. */
    public int totalScrollY;
    public boolean isLoop;
    public float itemHeight;
    public int initPosition;

    private WheelAdapter<?> adapter;
    private final GestureDetector gestureDetector;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Timer timer;
    private TimerTask scrollTask;
    private float previousY;

    public WheelsView(Context context) {
        this(context, null);
    }

    public WheelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new WheelFlingListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public void setCurrentItem(int index) {
        initPosition = index;
        totalScrollY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        // With itemHeight 40 and totalScrollY 50, round(1.25) is 1, so the result is initPosition
        // + 1, wrapped or clamped by indexAt.
        return indexAt(initPosition + Math.round(totalScrollY / itemHeight));
    }

    public void setCyclic(boolean cyclic) {
        isLoop = cyclic;
        invalidate();
    }

    /** The size is in dp. */
    public void setTextSize(float size) {
        paint.setTextSize(getResources().getDisplayMetrics().density * size);
        // A row is twice the text size tall, so changing the size also changes the scroll unit and
        // the measured height.
        itemHeight = paint.getTextSize() * 2;
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(IndexCallback listener) {
        onItemSelectedListener = listener;
    }

    /** Starts a fling at velocityY pixels a second. */
    public void scrollBy(float velocityY) {
        cancelScroll();
        // The Timer is kept between flings; cancelScroll stops only the task, so a new task is
        // scheduled on the same timer thread.
        if (timer == null) {
            timer = new Timer();
        }
        scrollTask = new WheelScrollTask(this, velocityY);
        // The task runs at once and then every 10 ms on the Timer's own thread, not the UI thread.
        timer.schedule(scrollTask, 0, 10);
    }

    public void cancelScroll() {
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
    }

    /** Settles the wheel on the nearest item, after a fling or a drag, and reports it. */
    public void smoothScroll(ScrollState state) {
        // The double modulo keeps the offset in [0, itemHeight) even for a negative scroll: with
        // itemHeight 40 and totalScrollY -50, -50 % 40 is -10, so the offset is 30; since 30 > 20
        // the result is -50 - 30 + 40 = -40, the nearer whole item.
        float offset = ((totalScrollY % itemHeight) + itemHeight) % itemHeight;
        totalScrollY = Math.round(totalScrollY - offset + (offset > itemHeight / 2 ? itemHeight : 0));
        invalidate();
        handler.sendEmptyMessage(3000);
    }

    public void onItemSelected() {
        if (onItemSelectedListener != null) {
            // The listener is reached through WheelSelectRunnable after 200 ms, and only when one
            // is set.
            postDelayed(new WheelSelectRunnable(this), 200L);
        }
    }

    /** The item shown at an unbounded position: wrapped with isLoop, else kept in range. */
    private int indexAt(int position) {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        if (isLoop) {
            // Wrapping twice handles negative positions: -1 with 10 items gives (-1 + 10) % 10 =
            // 9, the last item.
            return (position % count + count) % count;
        }
        return Math.max(0, Math.min(count - 1, position));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int length = adapter == null ? 0 : adapter.getMaximumLength();
        // The width of "0" times the longest item length plus two characters leaves a margin of
        // about one character on each side.
        int width = (int) (paint.measureText("0") * (length + 2)) + getPaddingLeft() + getPaddingRight();
        int height = (int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        // Floor, not truncation, keeps the offset non-negative: totalScrollY -50 with itemHeight
        // 40 gives step -2 and offset 30.
        int step = (int) Math.floor(totalScrollY / itemHeight);
        float offset = totalScrollY - step * itemHeight;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Half the sum of ascent and descent moves the baseline so each row's glyphs are centred
        // on its y.
        float baseline = -(metrics.ascent + metrics.descent) / 2;
        // With five visible rows, i runs from -3 to 3, one row beyond each edge, so rows half
        // scrolled into view are still drawn.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int position = initPosition + step + i;
            if (!isLoop && (position < 0 || position >= count)) {
                continue;
            }
            float y = centerY + i * itemHeight - offset;
            // Only the row whose centre is within half a row of the middle is black; a row halfway
            // through a scroll is grey.
            paint.setColor(Math.abs(y - centerY) < itemHeight / 2 ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(adapter.getItem(indexAt(position))), getWidth() / 2f,
                    y + baseline, paint);
        }
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first; when it returns true on the release, the release is
        // left to the fling handling and no drag settle runs.
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelScroll();
                previousY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen Y is used; moving the finger up makes totalScrollY grow, which brings
                // later items to the centre.
                totalScrollY += Math.round(previousY - event.getRawY());
                previousY = event.getRawY();
                if (!isLoop) {
                    // The bounds put item 0 or the last item at the centre: with initPosition 3,
                    // 10 items and itemHeight 40, totalScrollY stays within -120 to 240.
                    float top = -initPosition * itemHeight;
                    float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
                    totalScrollY = (int) Math.max(top, Math.min(bottom, totalScrollY));
                }
                break;
            default:
                // The default branch covers release, cancel and any other action, each settling
                // the wheel unless a fling took over.
                if (!flung) {
                    smoothScroll(ScrollState.DRAG);
                }
                break;
        }
        invalidate();
        return true;
    }
}
