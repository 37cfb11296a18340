/*
 * Draws a two-pixel-high horizontal rule: the top pixel row in upperColor and the row below in
 * bottomColor, which by default is the gray line color over white.
 */
package net.minozo.android.evnelixMobile.gui.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import net.minozo.android.evnelixMobile.R;

public final class TwoColorLine extends View {

    public static final int HEIGHT = 2;

    private static final int MIN_WIDTH = 1;

    private final int upperColor;

    private final int bottomColor;

    public TwoColorLine(final Context context) {
        this(context, context.getResources().getColor(R.color.evnelixGrayLineColor), Color.WHITE);
    }

    public TwoColorLine(final Context context, final int upperColor, final int bottomColor) {
        super(context);
        this.upperColor = upperColor;
        this.bottomColor = bottomColor;
        // Makes sure drawing is not skipped for this view.
        setWillNotDraw(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is forced to 2 whatever the parent asks; width follows the measure spec and falls
        // back to 1 when the spec is unspecified.
        setMeasuredDimension(getDefaultSize(MIN_WIDTH, widthMeasureSpec), HEIGHT);
    }

    @Override
    public void draw(final Canvas canvas) {
        super.draw(canvas);
        final Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(upperColor);
        // A new Paint has stroke width 0, a one-pixel hairline, so each drawLine fills a single
        // row.
        canvas.drawLine(0, 0, getWidth(), 0, paint);
        paint.setColor(bottomColor);
        canvas.drawLine(0, 1, getWidth(), 1, paint);
    }
}
