package com.selmerel.android.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.selmerel.android.R;

//Draws a count badge with a filled circle and centered text

public class CountDrawable extends Drawable {

    private Paint mBadgePaint;
    private Paint mTextPaint;
    private Rect mTxtRect = new Rect();

    private String mCount = "";
    /**
     * Stays false until setCount receives something other than "0", so a new badge draws nothing.
     */
    private boolean mWillDraw;

    public CountDrawable(Context context) {

        float mTextSize = context.getResources().getDimension(R.dimen.testdimen);

        //set color of the badge circle
        mBadgePaint = new Paint();
        mBadgePaint.setColor(ContextCompat.getColor(context.getApplicationContext(), R.color.dark_shade));
        mBadgePaint.setAntiAlias(true);
        mBadgePaint.setStyle(Paint.Style.FILL);

        //set text color and size
        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTypeface(Typeface.DEFAULT);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas)
    {
        if (!mWillDraw) {
            return;
        }

        Rect bounds = getBounds();
        float width = bounds.right - bounds.left;
        float height = bounds.bottom - bounds.top;

        // Position the badge in the top-right quadrant of the icon.
        /*Using Math.max rather than Math.min */
        float radius = Math.max(width, height) / 2.0F / 2.0F + 2.0F;
        // With 24x24 bounds: radius = 24/2/2+2 = 8, centerX = 24-8-1+5 = 20, centerY = 8-5 = 3, so
        // the circle reaches past the top edge.
        float centerX = width - radius - 1 + 5;
        float centerY = radius - 5;

        //counts longer than two digits get a larger circle and show "99+"
        if (mCount.length() <= 2) {
            double mul = radius + 2.5;
            // The radius is cut to an int: 8+2.5 draws as 10, and 8+3.5 below draws as 11.
            canvas.drawCircle(centerX, centerY,(int)(mul), mBadgePaint);
        }
        else {
            double mul = radius + 3.5;
            canvas.drawCircle(centerX, centerY, (int)mul, mBadgePaint);
        }

        // Center text in the badge.
        mTextPaint.getTextBounds(mCount, 0, mCount.length(), mTxtRect);
        float textHeight = mTxtRect.bottom - mTxtRect.top;
        // The baseline sits half the text height below the center. Horizontal centering comes from
        // Align.CENTER.
        float textY = centerY + (textHeight / 2f);

        if (mCount.length() > 2)
            canvas.drawText("99+", centerX, textY, mTextPaint);
        else
            canvas.drawText(mCount, centerX, textY, mTextPaint);
    }

    //Sets the count shown in the badge
    public void setCount(String count)
    {
        // A null count throws below. An empty string still draws the circle, with no text.
        mCount = count;

        // Only draw a badge if the count is not zero.
        mWillDraw = !count.equalsIgnoreCase("0");
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        // do nothing
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // do nothing
    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
