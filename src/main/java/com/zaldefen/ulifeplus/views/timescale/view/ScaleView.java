/*
 * Draws a ruler: a horizontal baseline along the top edge and vertical ticks hanging from it that
 * split the padded width into unit.getTicks() equal intervals. unit is static, so every ScaleView
 * shares one scale and a change shows in each view on its next draw. onMeasure fixes the height to
 * the longest tick plus the line width, onLayout records the padded bounds, and onDraw uses them.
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
import com.zaldefen.ulifeplus.views.timescale.model.TimeScale;

/**
 * 时间轴的刻度表示效果
 */

public class ScaleView extends View {

    private Paint paint;
    /**
     * Shared by all instances; drawScales reads its tick count on every draw.
     */
    public static TimeScale unit = TimeScale.TenSecond;

    private float left;
    private float top;
    private float right;
    private float bottom;

    private int lineColor;
    private float lineWidth;
    private float shortScaleHeight;
    private float longScaleHeight;
    private float mediumScaleHeight;

    public ScaleView(Context context) {
        this(context, null);
    }

    public ScaleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }


    /**
     * 设置视图边缘的边界
     */
    private void updateBounds() {
        left = getPaddingLeft();
        top = getPaddingTop();
        right = getMeasuredWidth() - getPaddingRight();
        bottom = getMeasuredHeight() - getPaddingBottom();
    }

    private void readAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScaleView);

        int black = getResources().getColor(android.R.color.black);
        lineColor = typedArray.getColor(R.styleable.ScaleView_lineColor, black);
        // Dimensions are in pixels, and the fallbacks 3, 30, 45 and 60 are pixel values.
        lineWidth = typedArray.getDimension(R.styleable.ScaleView_lineWidth, 3f);
        shortScaleHeight = typedArray.getDimension(R.styleable.ScaleView_shortScaleHeight, 30f);
        mediumScaleHeight = typedArray.getDimension(R.styleable.ScaleView_mediumScaleHeight, 45f);
        longScaleHeight = typedArray.getDimension(R.styleable.ScaleView_longScaleHeight, 60f);
        typedArray.recycle();


        paint = new Paint();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(lineColor);
        paint.setStrokeWidth(lineWidth);
    }

    private void drawBaseline(Canvas canvas) {
        float x1 = left;
        float y1 = top;
        float x2 = right;
        float y2 = top;
        // The stroke is centred on the line, so shifting by half its width keeps it wholly below
        // the top edge: with lineWidth 3 and top 0 the line sits at y 1.5 and covers 0 to 3.
        canvas.drawLine(x1, y1 + lineWidth / 2, x2, y2 + lineWidth / 2, paint);
    }

    private void drawScales(Canvas canvas) {
        // Example: 600 px of content with 60 ticks gives a 10 px step; the loop runs ticks + 1
        // times so both ends get a line.
        float scaleX = (right - left) / unit.getTicks();
        float x1 = left;
        float y1 = top;
        float height = shortScaleHeight;

        for (int i = 0; i <= unit.getTicks(); i++) {
            if (i == 0 || i == unit.getTicks()) {
                height = longScaleHeight;
            } else if (i == unit.getTicks() / 2) {
                height = mediumScaleHeight;
            } else {
                height = shortScaleHeight;
            }

            canvas.drawLine(x1, y1, x1, y1 + height, paint);
            x1 += scaleX;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBaseline(canvas);
        drawScales(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateBounds();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is taken from the spec whatever its mode, and the height spec is ignored; with
        // default attributes the height is 60 + 3 = 63 px.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (longScaleHeight + lineWidth));
    }
}
