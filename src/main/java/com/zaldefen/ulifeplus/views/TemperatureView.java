/*
 * Draws a thermometer icon, switching between an alarm bitmap and a normal bitmap, with the
 * temperature text to its right. setTemperature stores the text and alarm flag and posts a redraw.
 * onMeasure sizes the view to the icon plus the measured text width, and onDraw paints both. Text
 * size comes from the icon width and two boolean resource flags.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import com.zaldefen.ulifeplus.R;

public class TemperatureView extends View {

    private boolean alarm;
    private Bitmap alarmBitmap;
    private Bitmap normalBitmap;
    private String temperatureText = "00℃";
    private Paint paint;
    private int bitmapWidth;
    private int bitmapHeight;
    private int textWidth;
    private Context context;
    public TemperatureView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        alarmBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_temp_alarm);
        normalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_temp_nor);
        // Sizing and text position use the normal bitmap's dimensions for both states.
        bitmapWidth = normalBitmap.getWidth();
        bitmapHeight = normalBitmap.getHeight();

        paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // Text size scales with the icon width, and bitmapWidth / 2 is integer division. A
        // 41-pixel icon gives 20 by default, 36 under the first flag and 57.6 under the second.
        if(context.getResources().getBoolean(R.bool.is_voxx))
        {
            paint.setTextSize(((bitmapWidth / 2) * 1.8f));
        }else if(context.getResources().getBoolean(R.bool.is_emerson))
        {
            paint.setTextSize(((bitmapWidth / 2) * 1.8f) * 1.6f);
            paint.setTypeface(Typeface.DEFAULT_BOLD);

        }
        else {
            paint.setTextSize(bitmapWidth / 2);
        }
    }

    /**
     * 设置报警、温度
     *
     * @param temperature
     * @param alarm
     */
    public void setTemperature(String temperature, boolean alarm) {
        this.alarm = alarm;
        temperatureText = temperature;
        // postInvalidate can be called from any thread but only redraws; the width changes at the
        // next measure pass.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //画图像
        canvas.drawBitmap(alarm ? alarmBitmap : normalBitmap, 0, 20, null);

        //画文字
        if(!TextUtils.isEmpty(temperatureText)){
            // The baseline sits at the full text height, so the text starts near the top while the
            // bitmap is drawn 20 pixels lower.
            float v = Math.abs(paint.ascent() - paint.descent());
            canvas.drawText(temperatureText, bitmapWidth - 2, v, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(!TextUtils.isEmpty(temperatureText)){
            if(context.getResources().getBoolean(R.bool.is_emerson))
            {
                textWidth = (int) (paint.measureText(temperatureText, 0, temperatureText.length())*1.6f);
            }
            else {
                textWidth = (int) paint.measureText(temperatureText, 0, temperatureText.length());
            }
        }

        // Ignores the parent's specs. The height adds the same 20-pixel offset used when drawing
        // the bitmap. When the text is empty, textWidth keeps its previous value.
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(bitmapWidth + textWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(bitmapHeight + 20, MeasureSpec.EXACTLY));
    }
}
