/*
 * Draws a half-sine bump for the top (UP) or bottom (DOWN) edge of the bet slip button. onDraw
 * strokes short segments one degree apart in the shadow colour and stores their vertices, then
 * fills a closed path through those vertices in the bet slip background colour.
 */
package com.renbevia.sportsbookModule.betSlip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.renbevia.sportsbookModule.R;

public class ButtonShadow extends View {

    public static final int UP = 0;
    public static final int DOWN = 1;
    /**
     * There are 180 one-degree steps, which gives 181 vertices from 0 to 180 inclusive.
     */
    private final int ANGLE = 180;

    private Paint mLinePaint;
    private Paint mPathPaint;

    private Path mPath;
    /**
     * Sized ANGLE+1 so that both endpoints, degree 0 and degree 180, have a slot.
     */
    private Point[] mPointArray = new Point[ANGLE +1];

    private int side = UP;

    public ButtonShadow(Context context, int side) {
        super(context);
        mLinePaint= new Paint();
        mLinePaint.setColor(ContextCompat.getColor(context, R.color.shadow_start_color));
        mLinePaint.setStrokeWidth(1);
        mLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        this.side = side;

        mPathPaint = new Paint();
        mPathPaint.setStrokeWidth(1);
        mPathPaint.setColor(ContextCompat.getColor(context, R.color.betSlipBackground));
        mPathPaint.setAntiAlias(true);
        mPath = new Path();
        mPath.setFillType(Path.FillType.EVEN_ODD);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();

        float startX = 0;
        // The first segment starts at the bottom edge for UP and at the top edge for DOWN.
        float startY = side == DOWN ? 0 : height;
        // Horizontal step per degree; a 360 px wide view advances 2 px per degree.
        float divider = width/ANGLE;
        // Draws a half sine wave across the view width, one step per degree
        for (int i = 0; i <= ANGLE; i++) {
            float sin;


            // For UP, y = height - height*sin + 6, so the ends sit 6 px below the bottom and the
            // peak at 90 degrees sits at y=6; DOWN mirrors this, with ends at -6 and the peak at
            // height-6.
            if(side ==UP){
                sin = height - height*(float) Math.sin(Math.toRadians(i))+6 ;
            } else {
                sin = height*(float) Math.sin(Math.toRadians(i))-6;
            }
            float x = i * divider;
            canvas.drawLine(startX, startY, x, sin, mLinePaint);

            startX = i * divider;
            startY = sin;

            mPointArray[i] = new Point((int) x, (int) sin);
        }

        mPath.reset();
        mPath.moveTo(mPointArray[0].x,mPointArray[0].y);
        for (int i = 1; i <= ANGLE; i++) {
            mPath.lineTo(mPointArray[i].x,mPointArray[i].y);
        }
        // Returning to the first vertex and closing makes a region bounded by the curve and the
        // straight line between its ends, which is filled with the even-odd rule.
        mPath.lineTo(mPointArray[0].x,mPointArray[0].y);
        mPath.close();

        canvas.drawPath(mPath, mPathPaint);
    }

    /**
     * Stores float coordinates, though onDraw builds each one from values already cast to int.
     */
    private class Point{
        float x,y;

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }
}
