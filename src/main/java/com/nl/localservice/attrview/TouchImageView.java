/*
 * Image view that draws through its own Matrix. It starts with the image fitted and centred, lets
 * a pinch zoom between 1x and 3x of that fit, and lets a one-finger drag pan while zoomed. scale
 * holds the zoom relative to the fit. Every scale or pan goes through fixTranslation, which
 * re-centres the image or pulls it back to the edges. Setting a new drawable or resizing the view
 * returns to the fit.
 */
package com.nl.localservice.attrview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放（1~3倍）、放大后可拖动的图片控件，图片默认居中完整显示
 */
public class TouchImageView extends ImageView {

    //最大放大倍数
    private static final float MAX_SCALE = 3f;

    private final Matrix matrix = new Matrix();
    //相对居中显示时的放大倍数
    private float scale = 1f;
    private float lastX, lastY;
    private final ScaleGestureDetector scaleDetector;

    /**
     * 构造
     * @param context Context对象
     */
    public TouchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // Clamps each step so scale stays between 1 and MAX_SCALE. For example, at
                        // scale 2.5 a gesture factor of 1.5 is cut to 3/2.5 = 1.2, which lands
                        // exactly on 3.
                        float factor = Math.max(1f / scale,
                                Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                        scale *= factor;
                        matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                        fixTranslation();
                        return true;
                    }
                });
    }

    /**
     * 是否处于放大状态
     */
    public boolean isZoomed() {
        return scale > 1f;
    }

    /**
     * 恢复为居中完整显示
     */
    public void resetScale() {
        scale = 1f;
        Drawable d = getDrawable();
        // With no drawable, no size yet, or no intrinsic width, the identity matrix is used.
        // onSizeChanged calls this again once the view has a size.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
            matrix.reset();
        } else {
            matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(matrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetScale();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetScale();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                //抬起一指后从另一指继续拖动
                int index = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning is skipped during a pinch so that focus-point scaling and dragging do
                // not both move the image. lastX and lastY update either way, so the first drag
                // after a pinch starts from the finger's current position.
                if (isZoomed() && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    fixTranslation();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        // Consuming every event keeps the whole gesture coming to this view, which the scale
        // detector needs.
        return true;
    }

    /**
     * 限制位置：图片比控件小时居中，比控件大时不露出空白
     */
    private void fixTranslation() {
        Drawable d = getDrawable();
        if (d != null) {
            RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(r);
            matrix.postTranslate(offset(r.left, r.right, getWidth()), offset(r.top, r.bottom, getHeight()));
        }
        setImageMatrix(matrix);
    }

    private static float offset(float start, float end, int size) {
        // Works on one axis at a time. A span that fits is centred: from 0 to 300 in a 400 view it
        // moves by (400-0-300)/2 = 50. A larger span with a gap at the start shifts by -start, a
        // gap at the end shifts by size - end, and otherwise it does not move.
        if (end - start <= size) {
            return (size - start - end) / 2f;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }
}
