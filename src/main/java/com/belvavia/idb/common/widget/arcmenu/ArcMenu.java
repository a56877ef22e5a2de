/*
 * Lays out ArcImageView children along a wide circular arc and lets the user drag, fling and tap
 * them as a looping carousel. onLayout puts the children in fixed slots one fifth of the width
 * apart. Each child's y comes from a circle whose radius is the screen height. Touch input shifts
 * every item through ArcImageView.scroll, and a Handler posts 20 ms ticks for fling and
 * snap-to-slot motion. Each onDraw paints a shadow and a curved white background, then relayout
 * wraps end items via check() and places each child with its label; mItems, mLeftView and
 * mRightView are shared by all these paths.
 */
package com.belvavia.idb.common.widget.arcmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;

import com.belvavia.idb.common.util.DimenUtils;
import com.belvavia.idb.common.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class ArcMenu extends ViewGroup {
    /**
     * Field initializers run after the super constructor, so getContext() is usable here; the arc
     * geometry is sized from the screen, not from this view.
     */
    private int screenH = DisplayUtils.getScreenHeight(getContext());
    private int screenW = DisplayUtils.getScreenWidth(getContext());
    private int mSize = DimenUtils.dp2px(getContext(), 50);
    /**
     * The circle radius equals the screen height, which gives a shallow curve across the view.
     */
    private int mRadius = screenH;
    /**
     * Slot spacing, set in onLayout to one fifth of the measured width.
     */
    private int mGap;
    private int mCenterX = screenW / 2;
    /**
     * Circle centre y in parent coordinates; it stays 0 until onLayout runs.
     */
    private int mCenterY = 0;
    /**
     * Current leftmost and rightmost items; check() reassigns them as items wrap from one end to
     * the other.
     */
    private ArcImageView mLeftView;
    private ArcImageView mRightView;
    private List<ArcImageView> mItems = new ArrayList<>();
    private Paint mTextPaint;
    /**
     * Set true only when a fling starts; while true, touch goes to super and performViewClick
     * reports nothing.
     */
    private boolean isAnimated = false;
    private int veSpeed = 0;
    /**
     * Signed fling budget: each tick moves it 20 toward zero, and its size picks the step speed.
     */
    private int autoTime = 0;
    /**
     * Signed distance still to cover while snapping, set by resetView.
     */
    private int autoScrollX = 0;
    /**
     * Per-tick snap step; the snap handler negates it for leftward moves, so its sign changes over
     * time.
     */
    private int snapSpeed = 20;
    private Paint mBgPaint;
    private Paint mShadowPaint;
    private boolean isShowBg;
    private Path mArcPath;

    public ArcMenu(Context context) {
        super(context);
        init();
    }

    public ArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArcMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWillNotDraw(false);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.parseColor("#555555"));
        mTextPaint.setTextSize(DimenUtils.sp2px(getContext(), 12));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the parent's sizes whatever the spec mode; children are measured, but each is
        // later laid out as an mSize square.
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(sizeWidth, sizeHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int layoutWidth = getMeasuredWidth();
        // Example: width 1080 gives gap 216 and slots at x = 108, 324, 540, 756, 972, so slot 2
        // sits on the horizontal centre.
        mGap = layoutWidth / 5;
        // The circle centre lies one radius above the view's middle, so the arc passes through the
        // middle at x == mCenterX and rises toward the sides.
        mCenterY = t + getMeasuredHeight() / 2 - mRadius;
        for (int i = 0; i < getChildCount(); i++) {
            // Every child must be an ArcImageView, or this cast throws.
            ArcImageView item = (ArcImageView) getChildAt(i);
            // Each layout pass returns the items to their starting slots, which drops any scroll
            // offset.
            item.setSelfX(mGap / 2 + mGap * i);
            // Lower half of the circle: y = cy + sqrt(R² − dx²); if |dx| exceeds the radius the
            // root is NaN and the int cast yields 0.
            item.setSelfY(mCenterY + (int) Math.sqrt(Math.pow(mRadius, 2) - Math.pow((item.getSelfX() - mCenterX), 2)));
            int left = item.getSelfX() - mSize / 2;
            // selfY is in parent coordinates because mCenterY includes t, while child layout is
            // relative to this view, so t is removed.
            int top = item.getSelfY() - mSize / 2 - t;
            int right = item.getSelfX() + mSize / 2;
            int bottom = item.getSelfY() + mSize / 2 - t;
            item.layout(left, top, right, bottom);
            item.setIndex(i);
            // Later layouts keep mItems in child order, so the end items are assigned on every
            // pass.
            if (mItems.contains(item)) {
                mItems.set(i, item);
            } else {
                mItems.add(item);
            }
            if (i == 0) {
                mLeftView = item;
            }
            if (i == getChildCount() - 1) {
                mRightView = item;
            }
        }
    }

    private VelocityTracker mVelocityTracker;
    private int lastX;
    private int downX;
    private int downPointId;
    private int downY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        // While a fling runs, events go to the default ViewGroup handling and nothing here moves.
        if (isAnimated) {
            result = super.onTouchEvent(event);
        } else {
            if (mVelocityTracker == null) {
                mVelocityTracker = VelocityTracker.obtain();
            }
            mVelocityTracker.addMovement(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downPointId = event.getPointerId(0);
                    lastX = (int) event.getX();
                    downY = (int) event.getY();
                    downX = lastX;
                    result = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A positive distance means the finger moved right; every item is shifted by
                    // the same amount.
                    int distance = (int) (event.getX() - lastX);
                    scrolls(distance);
                    lastX = (int) event.getX();
                    invalidate();
                    result = true;
                    break;
                case MotionEvent.ACTION_UP:
                    int pi = event.findPointerIndex(downPointId);
                    // A tap is a release of the down pointer within 3 px of the down point on
                    // both axes. pi is -1 when that pointer was lifted first.
                    if (pi >= 0 && isClickable() && Math.abs(event.getX(pi) - downX) <= 3 && Math.abs(event.getY(pi) - downY) <= 3) {
                        if (isFocusable() && isFocusableInTouchMode() && !isFocused()) {
                            requestFocus();
                        }
                        //onClick
                        performViewClick();
                        result = true;
                        break;
                    }
                    // Not a tap: a fast release starts a fling, and anything slower snaps to the
                    // nearest slot.
                    VelocityTracker velocityTracker = mVelocityTracker;
                    velocityTracker.computeCurrentVelocity(1, 0.01f);
                    velocityTracker.computeCurrentVelocity(1000);
                    if (velocityTracker.getXVelocity() > 1200 || velocityTracker.getXVelocity() < -1200) {
                        // autoTime is the px/s velocity times 0.2, clamped to ±1500; for example,
                        // 3000 px/s gives 600.
                        autoTime = (int) (velocityTracker.getXVelocity() / 1000 * 200);
                        autoTime = autoTime > 1500 ? 1500 : autoTime;
                        autoTime = autoTime < -1500 ? -1500 : autoTime;
                        isAnimated = true;
                        handler.sendEmptyMessageDelayed(MESSAGE_FLING, 10);
                    } else {
                        isAnimated = false;
                        resetView();
                    }
                    result = true;
                    break;
                default:
                    // Any other action, such as cancel, releases the tracker so that a later
                    // gesture obtains a new one.
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                    result = super.onTouchEvent(event);
                    break;
            }
        }
        return result;
    }

    private OnSlidingChildClickListener onSlidingChildClickListener;

    public void setOnSlidingChildClickListener(OnSlidingChildClickListener onSlidingChildClickListener) {
        this.onSlidingChildClickListener = onSlidingChildClickListener;
    }

    private void performViewClick() {
        // Hit-tests the down point against each item's square in this view's coordinates; every
        // item that contains the point is reported.
        for (ArcImageView item : mItems) {
            Rect r = new Rect(item.getSelfX() - mSize / 2, item.getSelfY() - getTop() - mSize / 2,
                    item.getSelfX() + mSize / 2, item.getSelfY() - getTop() + mSize / 2);
            if (r.contains(downX, downY)) {
                if (onSlidingChildClickListener != null && !isAnimated) {
                    onSlidingChildClickListener.onClick(item, item.getIndex());
                }
            }
        }
    }

    public void setBackgroundEnable(boolean show) {
        this.isShowBg = show;
    }

    public boolean getBackgroundEnable() {
        return this.isShowBg;
    }

    public interface OnSlidingChildClickListener {
        void onClick(View view, int position);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawShadow(canvas);
        drawBg(canvas);
        relayout(canvas);
    }

    private void drawShadow(Canvas canvas) {
        int radius = DimenUtils.dp2px(getContext(), 3);
        // Vertical gradient from half-transparent black at y = getArCenter() to clear at the top.
        LinearGradient lg = new LinearGradient(0, getArCenter(), 0, 0,
                0X80000000, 0X00000000, Shader.TileMode.CLAMP);
        // The paint and its shader are kept from the first draw, so gradients built on later draws
        // are not applied.
        if (mShadowPaint == null) {
            mShadowPaint = new Paint();
            mShadowPaint.setAntiAlias(false);
            mShadowPaint.setStyle(Paint.Style.FILL);
            mShadowPaint.setShader(lg);
        }
        canvas.drawRect(0, 0, getMeasuredWidth(), getArCenter(), mShadowPaint);
    }

    private void drawBg(Canvas canvas) {
        if (mBgPaint == null) {
            mBgPaint = new Paint();
            mBgPaint.setColor(Color.WHITE);
            mBgPaint.setAntiAlias(false);
            mBgPaint.setStyle(Paint.Style.FILL);
        }

        // Built once: a quadratic curve from the top corners with its control point at
        // getArCenter(), closed along the bottom; later size changes do not rebuild it.
        if (mArcPath == null) {
            mArcPath = new Path();
            mArcPath.reset();
            mArcPath.moveTo(0, 0);
            // A quadratic's midpoint lies halfway to its control point, so doubling in getArCenter
            // makes the curve dip to exactly that item's top edge.
            mArcPath.quadTo(getMeasuredWidth() / 2, getArCenter(), getMeasuredWidth(), 0);
            mArcPath.lineTo(getMeasuredWidth(), getMeasuredHeight());
            mArcPath.lineTo(0, getMeasuredHeight());
            mArcPath.lineTo(0, 0);
        }
        canvas.drawPath(mArcPath, mBgPaint);
    }

    private int getArCenter() {
        // Uses slot 3 (x = 3.5 gaps) and returns twice the top edge of an item there, in view
        // coordinates.
        int x = mGap / 2 + mGap * 3;
        int y = mCenterY + (int) Math.sqrt(Math.pow(mRadius, 2) - Math.pow((x - mCenterX), 2));
        int top = y - mSize / 2 - getTop();
        return top * 2;
    }

    public void resetView() {
        // Finds the first item lying right of centre by less than one gap. With gap 216 and centre
        // 540, an item at 640 gives dis 100 ≤ 108 and autoScrollX −100, which pulls it to the
        // centre. An item at 700 gives 56, which moves its left neighbour from 484 to 540.
        for (ArcImageView view : mItems) {
            if (view.getSelfX() > mCenterX && view.getSelfX() - mCenterX < mGap) {
                int dis = view.getSelfX() - mCenterX;
                if (dis > mGap / 2) {
                    autoScrollX = mGap - dis;
                } else {
                    autoScrollX = dis * -1;
                }
                break;
            }
        }
        // If no item matched, autoScrollX keeps its previous value, and a value of 0 makes the
        // first tick do nothing.
        handler.sendEmptyMessageDelayed(MESSAGE_SNAP, 10);
    }

    private void scrolls(int distance) {
        for (ArcImageView item : mItems) {
            item.scroll(distance, mCenterX, mCenterY, mRadius);
        }
    }

    private static final int MESSAGE_SNAP = 0;
    private static final int MESSAGE_FLING = 1;
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Snap: moves every item snapSpeed px per 20 ms tick toward the target. The last
                // remainder of at most snapSpeed px is applied in one step, then posting stops.
                case MESSAGE_SNAP: {
                    // Example: autoScrollX −100 steps −20 four times down to −20, then moves the
                    // final −20 in one step, 100 px in all.
                    if (autoScrollX != 0) {
                        if (Math.abs(autoScrollX) > snapSpeed) {
                            // snapSpeed is reset to positive each tick and negated only for
                            // leftward remainders.
                            snapSpeed = Math.abs(snapSpeed);
                            if (autoScrollX > 0) {
                                autoScrollX -= snapSpeed;
                            } else {
                                autoScrollX += snapSpeed;
                                snapSpeed *= -1;
                            }
                            for (ArcImageView view : mItems) {
                                view.scroll(snapSpeed, mCenterX, mCenterY, mRadius);
                            }
                        } else {
                            for (ArcImageView view : mItems) {
                                view.scroll(autoScrollX, mCenterX, mCenterY, mRadius);
                            }
                            autoScrollX = 0;
                            isAnimated = false;
                        }
                        invalidate();
                        handler.sendEmptyMessageDelayed(MESSAGE_SNAP, 20);
                    }
                }
                break;
                // Example: autoTime 600 moves 40 px for 5 ticks, 20 px for 15 and 10 px for 10,
                // 600 px over about 600 ms; at 0 the next tick takes the else branch and snaps.
                case MESSAGE_FLING: {
                    if (autoTime > 0) {
                        if (autoTime > 1500) {
                            veSpeed = 80;
                        } else if (autoTime > 1000) {
                            veSpeed = 60;
                        } else if (autoTime > 500) {
                            veSpeed = 40;
                        } else if (autoTime > 200) {
                            veSpeed = 20;
                        } else {
                            veSpeed = 10;
                        }
                        for (ArcImageView view : mItems) {
                            view.scroll(veSpeed, mCenterX, mCenterY, mRadius);
                        }
                        autoTime -= 20;
                        if (autoTime <= 0) {
                            isAnimated = false;
                            autoTime = 0;
                        }
                        invalidate();
                        handler.sendEmptyMessageDelayed(MESSAGE_FLING, 20);
                    } else if (autoTime < 0) {
                        if (autoTime < -1500) {
                            veSpeed = -80;
                        } else if (autoTime < -1000) {
                            veSpeed = -60;
                        } else if (autoTime < -500) {
                            veSpeed = -40;
                        } else if (autoTime < -200) {
                            veSpeed = -20;
                        } else {
                            veSpeed = -10;
                        }
                        for (ArcImageView view : mItems) {
                            view.scroll(veSpeed, mCenterX, mCenterY, mRadius);
                        }
                        autoTime += 20;
                        if (autoTime >= 0) {
                            isAnimated = false;
                            autoTime = 0;
                        }
                        invalidate();
                        handler.sendEmptyMessageDelayed(MESSAGE_FLING, 20);
                    } else {
                        resetView();
                        invalidate();
                    }
                }
            }
        }
    };


    public void relayout(Canvas canvas) {
        for (ArcImageView item : mItems) {
            // Runs before each item is placed, so an end item that wrapped this frame is laid out
            // at its new position.
            check();
            int left = item.getSelfX() - mSize / 2;
            // selfY is in parent coordinates, so getTop() converts it to this view's space, as in
            // onLayout.
            int top = item.getSelfY() - mSize / 2 - getTop();
            int right = item.getSelfX() + mSize / 2;
            int bottom = item.getSelfY() + mSize / 2 - getTop();

            item.layout(left, top, right, bottom);
            if (item.getName() != null && !("".equals(item.getName()))) {
                // The label baseline sits a third of mSize below the item's bottom edge and is
                // centred on selfX by the paint's alignment.
                canvas.drawText(item.getName(), item.getSelfX(), item.getSelfY() - getTop() + mSize / 2 + mSize / 3, mTextPaint);
            }
        }
    }

    public void check() {
        // When noLeftView holds, the right end moves one gap left of the left end and becomes the
        // new left end. The new right end is the item with the previous index, wrapping from 0 to
        // the last.
        if (mLeftView.noLeftView(mGap)) {
            mRightView.setSelfX(mLeftView.getSelfX() - mGap);
            mRightView.resetY(mCenterX, mCenterY, mRadius);

            mLeftView = mRightView;
            mRightView = mItems.get(mRightView.getIndex() == 0 ? mItems.size() - 1 : mRightView.getIndex() - 1);
        }
        // Mirror case: the left end moves one gap right of the right end and becomes the new right
        // end. The new left end is the item with the next index, wrapping from the last to 0.
        if (mRightView.noRightView(mGap, screenW)) {
            mLeftView.setSelfX(mRightView.getSelfX() + mGap);
            mLeftView.resetY(mCenterX, mCenterY, mRadius);

            mRightView = mLeftView;
            mLeftView = mItems.get(mLeftView.getIndex() == mItems.size() - 1 ? 0 : mLeftView.getIndex() + 1);
        }
    }
}
