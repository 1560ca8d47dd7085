/*
 * Draws a wheel of equal colored slices, each label bent along its slice's outer arc, and spins it
 * by animating the view's own rotation. onMeasure stores a square's padding, diameter and radius,
 * which onDraw and its helpers read. setData supplies the items, which onDraw needs before it
 * draws anything and spinToIndex reads for their count. spinToIndex derives a target angle,
 * animates to it, and when the animation ends passes the index to the rotate listener.
 */
package com.valrinex.spintowin.customSupport.LuckeyView;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.valrinex.spintowin.customSupport.LuckeyView.model.LuckyRoundItem;

import java.util.List;

public class PielView extends View {
    private RectF bounds = new RectF(); //绘制圆形的辅助类
    private int padding;
    private int diameter;
    private int radius;
    private List<LuckyRoundItem> items;
    private Paint backgroundPaint;
    private Paint slicePaint;
    private Paint textPaint;
    /**
     * Canvas degrees where the first slice starts: 0 points right and angles grow clockwise. Spins
     * rotate the view itself, not this value.
     */
    private float startAngle = 0;
    private Drawable centerImage;
    private int rounds = 3;
    private int targetIndex;
    private OnRotateListener rotateListener;
    public interface OnRotateListener {
        void onRotate(int index);
    }

    public PielView(Context context) { super(context); }

    public PielView(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * True between animation start and end; spinToIndex returns at once while it is set.
     */
    private boolean spinning = false;
    /**
     * Color.WHITE is the int -1, which drawCenterCircle treats as "no background", so this default
     * draws no circle.
     */
    private int backgroundColor = Color.WHITE;
    private int textColor = Color.WHITE;

    //初始化画笔和扇形对象
    private void initPaints() {        //绘制圆弧的画笔
        slicePaint = new Paint();
        slicePaint.setAntiAlias(true);//消除锯齿
        slicePaint.setDither(true);
        textPaint = new Paint();
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, getResources().getDisplayMetrics()));
        bounds = new RectF(padding, padding, padding + diameter, padding + diameter);
    }

    private void drawLabel(Canvas canvas, float startAngle, float sweep, String label) {
        Path mPath = new Path();
        mPath.addArc(bounds, startAngle, sweep);
        float textWidth = textPaint.measureText(label);
        // Centers the label on the slice: half the slice's arc length, πd/n/2, less half the text
        // width. With diameter 480, 8 items and text 60 wide, 94.2 - 30 gives 64.
        int hOffset = (int) ((diameter * Math.PI / items.size() / 2) - (textWidth / 2));
        // A positive offset moves the text from the arc toward the center; diameter 480 gives 60.
        int vOffset = diameter / 2 / 4; //距离圆形边界1/4半径的位置
        canvas.drawTextOnPath(label, mPath, hOffset, vOffset, textPaint);
    }

    private void drawCenterCircle(Canvas canvas, int backgroundColorIn) {
        if (backgroundColorIn == -1) return;
        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColorIn);
        // Radius here is half the full side, so the circle covers the whole square behind the
        // slices, padding included.
        canvas.drawCircle(radius, radius, radius, backgroundPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items == null) return;

        //draw center circle
        drawCenterCircle(canvas, backgroundColor);

        //init draw area and paints
        initPaints();
        float currentAngle = startAngle;
        // Integer division happens before the float conversion: 8 items give 45 and 7 items give
        // 51. An empty list throws ArithmeticException here.
        float sweepValue = 360 / items.size();

        for (int i = 0; i < items.size(); i++) {
            // draw wheel item
            slicePaint.setColor(items.get(i).color);
            canvas.drawArc(bounds, currentAngle, sweepValue, true, slicePaint);
            // draw wheel text
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/hobostd.otf");
            textPaint.setTypeface(typeface);
            textPaint.setColor(textColor);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                textPaint.setLetterSpacing(0.2f);
            }
            drawLabel(canvas, currentAngle, sweepValue, items.get(i).label);
            currentAngle += sweepValue;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forces a square from the smaller side: 1080 by 1500 gives 1080, and with no left padding
        // that makes diameter 1060 and radius 540.
        int i = Math.min(getMeasuredWidth(), getMeasuredHeight());
        padding = getPaddingLeft() == 0 ? 10 : getPaddingLeft();
        diameter = i - padding * 2;
        radius = i / 2;
        setMeasuredDimension(i, i);//指定View的宽高。
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves touches to the parent, so the wheel turns only through
        // spinToIndex.
        return false;
    }

    public void setData(List<LuckyRoundItem> items) {
        this.items = items;
        invalidate();
    }

    public void setPieBackgroundColor(int color) {
        this.backgroundColor = color;
        invalidate();
    }

    public void setPieCenterImage(Drawable drawable) {
        this.centerImage = drawable;
        invalidate();
    }

    public void setPieRotateListener(OnRotateListener rotateListener) {
        this.rotateListener = rotateListener;
    }

    public void setPieTextColor(int color) {
        this.textColor = color;
        invalidate();
    }

    public void setRound(int round) {
        this.rounds = round;
    }

    private float getAngleOfIndexTarget() {
        // Angle of the target slice's start, (360 / n) * index, with index 0 computed as 1; 8
        // items and index 3 give 135.
        int index = targetIndex == 0 ? 1 : targetIndex;
        int length = items.size();
        return (360 / length) * index;
    }

    public void spinToIndex(int index) {
        if (spinning) return;
        targetIndex = index;
        // Reset to 0 because rotation() below animates to an absolute angle, so each spin turns
        // the full computed amount.
        setRotation(0f);
        // Example with 3 rounds, 8 items and index 3: 1080 + 270 - 135 + 22 = 1237 degrees.
        float angle = rounds * 360 + 270 - getAngleOfIndexTarget()+(360/items.size()/2);

        Log.e("TAG", "Wheel Spin Anim : "+rounds+", "+rounds*100+"900");
        animate().setInterpolator(new DecelerateInterpolator()).setDuration(8000)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Cleared before notifying, so the listener can start another spin from
                        // its callback.
                        spinning = false;
                        if (rotateListener != null) rotateListener.onRotate(targetIndex);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        spinning = true;
                    }
                }).rotation(angle).start();
    }
}
