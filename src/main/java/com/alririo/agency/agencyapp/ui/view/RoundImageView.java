/*
 * An ImageView that clips its drawing to a rounded rectangle once a corner radius is set. With the
 * default radius of 0 it draws like a plain ImageView.
 */
package com.alririo.agency.agencyapp.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片（轮播图用）
 */
public class RoundImageView extends ImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //圆角半径，单位 dp
    public void setCornerRadius(int radius) {
        // The radius is stored in pixels; for example, 8 dp at density 2 gives 16 px. invalidate
        // redraws with the new clip.
        this.radius = radius * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius > 0) {
            // The path is rebuilt on each draw from the current size, so it follows resizes.
            // Clipping happens before super.onDraw so that the image is drawn inside the clip.
            path.reset();
            rect.set(0, 0, getWidth(), getHeight());
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
