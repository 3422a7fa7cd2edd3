/*
 * ImageView that clips its drawing to a circle or a rounded rectangle, then lets ImageView draw
 * the image. The shape is rebuilt from the current size on every onDraw, so it follows resizes and
 * setType without keeping extra state.
 */
package com.nl.localservice.attrview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.nl.localservice.Styleable;

/**
 * 圆形（type=0）或圆角（type=1，圆角半径borderRadius）图片控件
 */
public class RoundImageView extends ImageView {

    //图片类型：0圆形，1圆角
    private int type;
    //圆角半径
    private int borderRadius;
    /**
     * Reused across draws and reset each time, so no new Path is created per frame.
     */
    private final Path clipPath = new Path();

    /**
     * 构造
     * @param context Context对象
     * @param attrs AttributeSet对象
     */
    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.RoundImageView);
        // The default radius is 10dp converted to pixels for the current display density.
        borderRadius = a.getDimensionPixelSize(Styleable.RoundImageView_borderRadius,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                        getResources().getDisplayMetrics()));
        type = a.getInt(Styleable.RoundImageView_type, 0);
        a.recycle();
    }

    /**
     * 设置图片类型
     * @param type 0圆形，1圆角
     */
    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    /**
     * 按类型裁剪后再绘制图片
     */
    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        // Any type other than 0 draws the rounded rectangle. The circle uses the shorter side, so
        // a 200x100 view gets a circle of radius 50 centred at (100, 50).
        if (type == 0) {
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f,
                    Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()),
                    borderRadius, borderRadius, Path.Direction.CW);
        }
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
