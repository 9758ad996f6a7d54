/*
 * Draws a row of five stars, filling the first `score` of them in amber and the rest in grey, and
 * lets touches set the score while editing is on. onMeasure asks for a size in dp. onDraw splits
 * the real width into five equal cells and rebuilds the one shared Path for each star before
 * filling it. onTouchEvent maps the touch x to a cell and passes it through setScore, which clamps
 * the value and redraws.
 */
package com.valmetia.cargo.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of 5 stars showing a score of 0 to 5. While editable (setUpKey(true), the default) a
 * touch sets the score to the touched star.
 */
public class ScoreView extends View {
    private static final int STARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int score;
    private boolean upKey = true;

    public ScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts again from an empty, editable row.
     */
    public void initView() {
        score = 0;
        upKey = true;
        invalidate();
    }

    public void setScore(int score) {
        // Clamps the score to 0..5, so setScore(-2) stores 0 and setScore(9) stores 5. A touch
        // past the right edge depends on this clamp.
        this.score = Math.max(0, Math.min(STARS, score));
        invalidate();
    }

    public int getScore() {
        return score;
    }

    public void setUpKey(boolean upKey) {
        this.upKey = upKey;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A star is 24 dp in pixels. At density 3 that is 72 px, so the preferred size is 72*5*5/4
        // = 450 by 72, and the parent's spec may override it.
        int star = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(star * STARS * 5 / 4, widthMeasureSpec), resolveSize(star, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (float) getWidth() / STARS;
        // The star spans 80% of its cell's width unless the view is shorter than that, in which
        // case the height limits it.
        float r = Math.min(cell * 0.8f, getHeight()) / 2;
        for (int i = 0; i < STARS; i++) {
            float cx = cell * i + cell / 2, cy = getHeight() / 2f;
            path.reset();
            // Ten points, alternating outer and inner radius, starting at the top.
            for (int p = 0; p < 10; p++) {
                // Points are 36° apart and start at -90°, so point 0 sits straight above the
                // centre; even points take the outer radius.
                double a = Math.PI / 5 * p - Math.PI / 2;
                float rr = p % 2 == 0 ? r : r * 0.4f;
                float x = cx + (float) (rr * Math.cos(a)), y = cy + (float) (rr * Math.sin(a));
                if (p == 0) path.moveTo(x, y);
                else path.lineTo(x, y);
            }
            path.close();
            paint.setColor(i < score ? Color.parseColor("#FFB400") : Color.parseColor("#DDDDDD"));
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While not editable the event is not consumed, so Android passes it on to the views
        // beneath.
        if (!upKey) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // The cell under the finger plus one: at x = 0.1 of the width, (int)(0.5) + 1 = 1; at
            // 0.95 of the width, (int)(4.75) + 1 = 5. Dragging updates the score as the finger
            // moves.
            setScore((int) (event.getX() / getWidth() * STARS) + 1);
        }
        return true;
    }
}
