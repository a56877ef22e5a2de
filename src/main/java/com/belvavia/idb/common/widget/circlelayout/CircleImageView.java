/*
 * A round image view that reads its name from the layout attributes and paints it over the image
 * in white 13 sp text. The text is drawn after the image itself, so it sits on top.
 */
package com.belvavia.idb.common.widget.circlelayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.belvavia.idb.R;
import com.belvavia.idb.common.util.DimenUtils;

/**
 * A round image of the CircleLayout, named by its "name" attribute; the name shows on it.
 */
public class CircleImageView extends com.belvavia.idb.common.widget.CircleImageView {
    private final String mName;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
        mName = a.getString(R.styleable.CircleImageView_name);
        // The TypedArray is recycled as soon as the name is read, and must not be touched after
        // this.
        a.recycle();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(DimenUtils.sp2px(context, 13));
    }

    public String getName() {
        return mName;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Text is placed by its baseline, so adding a third of the text size drops the baseline
        // below the middle and the letters look centred; with a 39 px text size in a 120 px tall
        // view the baseline is at 60 + 13 = 73.
        canvas.drawText(mName, getWidth() / 2f, getHeight() / 2f + mTextPaint.getTextSize() / 3, mTextPaint);
    }
}
