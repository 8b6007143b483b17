/*
 * Draws a circular progress indicator: a filled inner disc, a background ring around it, and an
 * arc over the ring sweeping from the top. Ring thickness is half the width divided by
 * radiusRatio. The arc rectangle (rectF) and the vertical gradient both depend on size, so
 * onSizeChanged and setRadiusRatio discard or rebuild them.
 */
package com.sytaZo.gLL.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.sytaZo.gLL.R;

/**
 * des      ：自定义百分比显示view
 */
public class CirclePercentView extends View {

    /**
     * 控件默认宽度
     */
    private static final int DEFAULT_WIDTH = 74;
    /**
     * 圆环宽度 宽度与半径的默认比例（1/WIDTH_RADIUS_RATIO）
     */
    public static final int WIDTH_RADIUS_RATIO = 8;
    /**
     * 画笔
     */
    private Paint mPaint;
    /**
     * 外圈背景色
     */
    private int bgColor;
    /**
     * 内圈（中间背景）色
     */
    private int centerColor;
    /**
     * 进度条颜色
     */
    private int progressColor;
    /**
     * 当前进度百分比 (0~100)
     */
    private float progressPercent;
    /**
     * 半径与圆环宽度的比例
     */
    private int radiusRatio = WIDTH_RADIUS_RATIO;
    /**
     * 是否使用渐变色
     */
    private boolean isGradient;
    /**
     * 线帽形状(true:圆形 false:方形)
     */
    private boolean isStrokeCapCircle;
    /**
     * 渐变开始与结束的颜色
     */
    private int startColor,endColor;
    /**
     * 渐变色
     */
    private LinearGradient gradient;
    public CirclePercentView(Context context) {
        super(context);
        init();
    }

    /**
     * Only this constructor reads XML attributes. The others keep the field defaults, so their
     * colors are 0 and isStrokeCapCircle is false, which gives a square cap.
     */
    public CirclePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirclePercentView);
        bgColor = a.getColor(R.styleable.CirclePercentView_cpvBgColor, Color.WHITE);
        centerColor = a.getColor(R.styleable.CirclePercentView_cpvCenterColor, Color.WHITE);
        progressColor = a.getColor(R.styleable.CirclePercentView_cpvProgressColor, Color.BLACK);
        radiusRatio = a.getInt(R.styleable.CirclePercentView_cpvRadiusRatio,WIDTH_RADIUS_RATIO);
        isGradient = a.getBoolean(R.styleable.CirclePercentView_cpvIsGradient,false);
        isStrokeCapCircle = a.getBoolean(R.styleable.CirclePercentView_cpvStrokeCapCircle,true);
        startColor = a.getColor(R.styleable.CirclePercentView_cpvStartColor, Color.BLACK);
        endColor = a.getColor(R.styleable.CirclePercentView_cpvEndColor, Color.BLACK);
        a.recycle();
        init();
    }

    public CirclePercentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化画笔
     */
    private void init() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        if (isStrokeCapCircle) {
            mPaint.setStrokeCap(Paint.Cap.ROUND);
        }else {
            mPaint.setStrokeCap(Paint.Cap.SQUARE);
        }
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The default size is 74dp in pixels, e.g. 148px at density 2. resolveSize keeps it when
        // the spec is unspecified, uses the spec size when exact, and takes the smaller of the two
        // under an upper bound.
        int defW = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,DEFAULT_WIDTH,getResources().getDisplayMetrics());
        int width = resolveSize(defW, widthMeasureSpec);
        int height = resolveSize(defW, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient spans the view height, so it is rebuilt for the new size, and the cached
        // arc rectangle is dropped to be recomputed on the next draw.
        updateGradient();
        rectF = null;
    }

    private RectF rectF;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both centre coordinates use half the width, so a square view is assumed, and radiusRatio
        // must be nonzero. Example: width 148 gives radius 74, ring width 74/8 = 9 after
        // truncation, a disc of radius 65, and a ring stroke centred at 69.5 that spans 65 to 74.
        int mRadius = getWidth()/2;
        //圆环宽度
        int curveWidth = mRadius / radiusRatio;
        // A shader overrides the paint color, so the gradient left over from the previous frame
        // must be cleared before the disc is filled.
        mPaint.setShader(null);
        //绘制中间圆点
        mPaint.setColor(centerColor);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(mRadius, mRadius, mRadius-curveWidth, mPaint);

        mPaint.setShader(null);
        //绘制外圆环背景
        mPaint.setStrokeWidth(curveWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(bgColor);
        canvas.drawCircle(mRadius, mRadius, mRadius - curveWidth/2f, mPaint);

        //绘制进度条，进度
        if (null == rectF) {
            // Inset by half the stroke width, so the arc's stroke lies exactly over the background
            // ring.
            rectF = new RectF(curveWidth/2f, curveWidth/2f, 2*mRadius - curveWidth/2f, 2*mRadius - curveWidth/2f);
        }

        // The arc sweeps progressPercent*3.6 degrees clockwise from twelve o'clock; 25 gives 90
        // degrees. With a gradient, the shader overrides the bgColor still set on the paint.
        if (isGradient){
            mPaint.setShader(gradient);
        }else {
            mPaint.setColor(progressColor);
        }
        //-90即在正上方,百分比转角度
        canvas.drawArc(rectF, -90f, progressPercent * 3.6f, false, mPaint);
    }

    /**
     * <h2>更新进度</h2>
     *
     * @param percent
     */
    public void setPercentage(float percent) {
        this.progressPercent = percent;
        // Only this setter requests a redraw. The color, ratio and gradient setters take effect at
        // the next draw triggered elsewhere.
        invalidate();
    }

    /**
     * <h2>获取当前进度百分比</h2>
     */
    public float getPercentage() {
        return progressPercent;
    }

    public void setRadiusRatio(int radiusRatio){
        this.radiusRatio = radiusRatio;
        // The arc rectangle's inset depends on the ring width, so it must be recomputed.
        rectF = null;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setCenterColor(int centerColor) {
        this.centerColor = centerColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
        updateGradient();
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
        updateGradient();
    }

    /**
     * 按当前尺寸与起止颜色重建渐变
     */
    private void updateGradient() {
        // Runs vertically from startColor at the top to endColor at the bottom. Before layout the
        // size is 0, and onSizeChanged rebuilds the gradient once the size is known.
        gradient = new LinearGradient(getWidth(), 0, getWidth(), getHeight(), startColor, endColor, Shader.TileMode.MIRROR);
    }

    public void setGradient(boolean gradient) {
        isGradient = gradient;
    }
}
