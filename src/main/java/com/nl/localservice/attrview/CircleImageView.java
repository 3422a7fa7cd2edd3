/*
 * Clips the image to the largest circle centered in the view and draws up to two concentric rings
 * inside it. onDraw shrinks the radius by borderThickness after each ring it draws, so the image
 * sits inside whichever rings are present. clipPath and borderPaint are reused on every draw.
 */
package com.nl.localservice.attrview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nl.localservice.Styleable;

/**
 * 圆形图片控件，可带外圈（border_outside_color）和内圈（border_inside_color）边框，
 * 每圈宽border_thickness；未设置颜色的圈不画
 */
public class CircleImageView extends ImageView {

    private int borderThickness;
    private int borderInsideColor;
    private int borderOutsideColor;
    private final Path clipPath = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 构造
     * @param context Context对象
     * @param attrs AttributeSet对象
     */
    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.roundedimageview);
        // All three attributes default to 0, and a color of 0 is how onDraw knows to skip a ring.
        borderThickness = a.getDimensionPixelSize(Styleable.roundedimageview_border_thickness, 0);
        borderInsideColor = a.getColor(Styleable.roundedimageview_border_inside_color, 0);
        borderOutsideColor = a.getColor(Styleable.roundedimageview_border_outside_color, 0);
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
        // The stroke is as wide as one ring, and it is centered on the circle drawn.
        borderPaint.setStrokeWidth(borderThickness);
    }

    /**
     * 先画外圈、内圈，再在剩下的圆内画图片
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // For example, a 200x160 view gives radius 80; with thickness 4 and both rings drawn, the
        // image circle has radius 72.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        if (borderOutsideColor != 0) {
            drawRing(canvas, cx, cy, radius, borderOutsideColor);
            radius -= borderThickness;
        }
        if (borderInsideColor != 0) {
            drawRing(canvas, cx, cy, radius, borderInsideColor);
            radius -= borderThickness;
        }
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // The clip is applied after the rings, so it limits only the image that super draws.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }

    /**
     * 画一圈边框，外沿半径为outerRadius
     */
    private void drawRing(Canvas canvas, float cx, float cy, float outerRadius, int color) {
        borderPaint.setColor(color);
        // The circle is stroked at half a thickness inside outerRadius so the whole stroke stays
        // within it; for example, radius 80 with thickness 4 strokes at 78 and covers 76 to 80.
        canvas.drawCircle(cx, cy, outerRadius - borderThickness / 2f, borderPaint);
    }
}
