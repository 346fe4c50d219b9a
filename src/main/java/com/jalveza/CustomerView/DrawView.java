/*
 * Plots up to five high and five low temperatures as two coloured polylines with labelled points.
 * A caller sets the data with setTemperatureData and the size with setWidthAndHeightPx, then calls
 * reDrawView. onMeasure reports exactly that size, and onDraw scales every point between the
 * highest high and the lowest low, so both lines share one vertical scale. One Paint is reused for
 * both lines, with its colour switched per line.
 */
package com.jalveza.CustomerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jalveza.JsonBean.FifteenWeather;
import com.jalveza.util.WeatherConstant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Draws the high and the low temperatures of forecast entries 1 to 5 as two lines, one point in
 * the middle of each fifth of the width.
 */
public class DrawView extends View {
    private static final int MARGIN = 40;
    /**
     * Both lists are filled together from one source list, so they always hold the same count and
     * index i of each belongs to column i.
     */
    private List<Integer> highs = new ArrayList<>();
    private List<Integer> lows = new ArrayList<>();
    private int widthPx;
    private int heightPx;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(3);
        paint.setTextSize(30);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTemperatureData(List<FifteenWeather> list) {
        highs.clear();
        lows.clear();
        // Skips entry 0 and stops after entry 5 or at the end of the list; a temperature text that
        // Integer.valueOf cannot parse throws NumberFormatException.
        for (int i = 1; i < 6 && i < list.size(); i++) {
            highs.add(Integer.valueOf(list.get(i).getHtemp()));
            lows.add(Integer.valueOf(list.get(i).getLtemp()));
        }
    }

    public void setWidthAndHeightPx(int width, int height) {
        this.widthPx = width;
        this.heightPx = height;
    }

    public void reDrawView() {
        // requestLayout makes onMeasure pick up a new size; invalidate alone would only repaint.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(widthPx, heightPx);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (highs.isEmpty()) {
            return;
        }
        int max = Collections.max(highs);
        int min = Collections.min(lows);
        // textOffset is added to the point's y, so high labels sit 12 px above their points and
        // low labels 36 px below theirs.
        drawLine(canvas, highs, max, min, Color.rgb(255, 112, 67), -12);
        drawLine(canvas, lows, max, min, Color.rgb(66, 165, 245), 36);
    }

    private void drawLine(Canvas canvas, List<Integer> temperatures, int max, int min, int color, int textOffset) {
        paint.setColor(color);
        float column = widthPx / 5f;
        float lastX = 0;
        float lastY = 0;
        for (int i = 0; i < temperatures.size(); i++) {
            // Centre of column i: at a width of 1080 the columns are 216 wide, giving x = 108,
            // 324, 540, 756 and 972.
            float x = column * i + column / 2;
            // Maps max to MARGIN and min to heightPx - MARGIN: with max 10, min -5 and height 400,
            // a value of 10 gives 40 and -5 gives 40 + 15 * 320 / 15 = 360. Math.max(1, …) keeps
            // the divisor positive when all values are equal, which puts every point on the top
            // margin.
            float y = MARGIN + (max - temperatures.get(i)) * (heightPx - 2 * MARGIN) / (float) Math.max(1, max - min);
            canvas.drawCircle(x, y, 6, paint);
            canvas.drawText(WeatherConstant.getTempratureSymbol(getContext(), String.valueOf(temperatures.get(i))), x, y + textOffset, paint);
            if (i > 0) {
                canvas.drawLine(lastX, lastY, x, y, paint);
            }
            lastX = x;
            lastY = y;
        }
    }
}
