/*
 * Everything is drawn in onDraw from progress alone; setProgress stores the value and calls
 * invalidate, so the ring is redrawn on the next frame.
 */
package com.valmetia.cargo.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress ring: a grey track and a green arc from the top, clockwise; 100 is a full ring.
 */
public class CircularProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * An unbounded int; only onDraw limits it, capping the arc at 100.
     */
    private int progress;

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is 8 dp and is recomputed on every draw, so a density change takes effect at
        // once.
        float stroke = 8 * getResources().getDisplayMetrics().density;
        float size = Math.min(getWidth(), getHeight());
        // Centres a square as wide as the shorter side and insets it by half the stroke, so the
        // stroke stays inside the view; a 200×100 px view with a 21 px stroke gets the oval (60.5,
        // 10.5, 139.5, 89.5).
        oval.set((getWidth() - size + stroke) / 2, (getHeight() - size + stroke) / 2,
                (getWidth() + size - stroke) / 2, (getHeight() + size - stroke) / 2);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#E6E6E6"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#2FD0A5"));
        // The sweep is computed in float, so 33 gives 118.8°, while 150 is capped to 100 and gives
        // 360°.
        canvas.drawArc(oval, -90, 360f * Math.min(progress, 100) / 100, false, paint);
    }
}
