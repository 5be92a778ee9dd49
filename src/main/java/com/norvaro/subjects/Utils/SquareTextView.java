package com.norvaro.subjects.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A square calendar day cell (as wide as its column). With a circle on, it draws one behind its
 * text in the colour of its type: selected, today, event day, Friday, Friday outside the month.
 */
public class SquareTextView extends TextView {

    public static final int NORMAL = 0;
    public static final int SELECTED_DATES = 1;
    public static final int TODY = 2;
    public static final int EVENT = 3;
    public static final int FRIDAY = 4;
    public static final int FRIDAY_NOT_IN_MONTH = 5;

    /** Circle colour per type; the filled ones are solid discs, the others rings. */
    private static final int[] COLORS = {0, 0xFFE3A126, 0xFFE67AB0, 0xFF9ED8CF, 0xFFF0CBA9, 0xFFF8E6D6};
    private static final boolean[] FILLED = {false, true, false, true, false, false};

    public int mType = NORMAL;
    private boolean hasCircle;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SquareTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(Utils.getDp(context, 2));
    }

    public void setmType(int type) {
        mType = type;
        invalidate();
    }

    public void setHasCircle(boolean hasCircle) {
        this.hasCircle = hasCircle;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (hasCircle && mType != NORMAL) {
            paint.setColor(COLORS[mType]);
            paint.setStyle(FILLED[mType] ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f,
                    Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth(), paint);
        }
        super.onDraw(canvas);
    }
}
