/*
 * Text view whose background is a GradientDrawable built from XML attributes: a fill color, a
 * stroke, and either one uniform corner radius or four per-corner radii. The constructor reads the
 * attributes, and initView then builds the drawable and installs it. Later, setSolidColor and
 * radius change that same drawable and install it again, so they rely on initView having run,
 * which every constructor ensures by chaining to the three-argument one.
 */
package com.sytaZo.gLL.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.sytaZo.gLL.R;

/**
 * des      ：自定义圆角按钮
 */
public class CirCleTextView extends AppCompatTextView {
    /**
     * 按压时颜色
     */
    private int pressedColor;
    /**
     * 填充颜色
     */
    private int solidColor;

    /**
     * 可点击和可放开时颜色
     */
    private int enableColor;
    /*
     * 设置描边的宽度
     * */
    private int strokeWidth;
    /*
     * 设置描边的颜色
     * */
    private int strokeColor;
    /**
     * 设置圆角半径,优先级比leftTopRadius及其他高
     */
    private int cornerRadius;

    private int leftTopRadius;
    private int rightTopRadius;
    private int leftDownRadius;
    private int rightDownRadius;
    private Paint mPaint = new Paint();
    private RectF mRectF = new RectF();
    private boolean mFollowTextColor;
    private GradientDrawable drawable;

    public CirCleTextView(Context context) {
        this(context, null);
    }

    public CirCleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirCleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirCleTextView);
        solidColor = a.getColor(R.styleable.CirCleTextView_ctvSolidColor, 0);
        // Pressed and stroke colors fall back to the fill color when their attributes are absent,
        // so a stroke given without ctvStrokeColor matches the fill.
        pressedColor = a.getColor(R.styleable.CirCleTextView_ctvPressedColor, solidColor);
        strokeWidth = a.getDimensionPixelSize(R.styleable.CirCleTextView_ctvStrokeWidth, 0);
        strokeColor = a.getColor(R.styleable.CirCleTextView_ctvStrokeColor, solidColor);
        cornerRadius = a.getDimensionPixelSize(R.styleable.CirCleTextView_ctvCornerRadius, 0);
        leftTopRadius = a.getDimensionPixelSize(R.styleable.CirCleTextView_ctvLeftTopRadius, 0);
        rightTopRadius = a.getDimensionPixelSize(R.styleable.CirCleTextView_ctvRightTopRadius, 0);
        leftDownRadius = a.getDimensionPixelSize(R.styleable.CirCleTextView_ctvLeftDownRadius, 0);
        rightDownRadius = a.getDimensionPixelSize(R.styleable.CirCleTextView_ctvRightDownRadius, 0);
        mFollowTextColor = a.getBoolean(R.styleable.CirCleTextView_ctvFollowTextColor, false);
        a.recycle();
        initView();
    }

    private void initView() {
         drawable = new GradientDrawable();
        // Any nonzero cornerRadius wins and the four per-corner values are ignored. Only when it
        // is 0 are they used: leftTopRadius 8 with the rest at 0 rounds only the top-left corner.
        if (cornerRadius != 0) {
            drawable.setCornerRadius(cornerRadius);
        } else {
            // setCornerRadii takes eight values, an x/y pair for each corner, in the order
            // top-left, top-right, bottom-right, bottom-left.
            drawable.setCornerRadii(new float[]{leftTopRadius, leftTopRadius,//左上
                    rightTopRadius, rightTopRadius,//右上
                    rightDownRadius, rightDownRadius,//右下
                    leftDownRadius, leftDownRadius,//左下
            });
        }
        //设置填充颜色
        drawable.setColor(solidColor);
        //设置描边的宽度
        drawable.setStroke(strokeWidth, strokeColor);
        setBackground(drawable);
    }

    /**
     * 对外更新强调色
     */
    public void setSolidColor(int solidColor) {
        this.solidColor = solidColor;
        // Only the fill changes here; the stroke and the radii stay as initView built them.
        drawable.setColor(solidColor);
        setBackground(drawable);
    }

    /**
     * @param leftRadius  按钮左侧（左上、左下）的圆角
     * @param rightRadius 按钮右侧（右上、右下）的圆角
     */
    public void radius(int leftRadius, int rightRadius) {
        // Replaces whatever radii initView set, including a uniform cornerRadius. For example,
        // radius(20, 0) rounds both left corners and leaves the right side square.
        drawable.setCornerRadii(new float[]{leftRadius, leftRadius,//左上
                rightRadius, rightRadius,//右上
                rightRadius, rightRadius,//右下
                leftRadius, leftRadius,//左下
        });
        setBackground(drawable);
    }
}
