/*
 * A TextView that paints a filled circle with a colored ring behind its text, sized to the larger
 * of its width and height. Colors are set from strings and the ring width in dp through the
 * setters; until they are set, both colors are 0 (transparent) and the ring width is 0.
 */
package com.belnebex.Match.Live.score.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class CircularTextView extends TextView {
  public int strokeColor;
  public float strokeWidth;
  public int solidColor;


  public CircularTextView(Context context) {
    super(context);
  }

  public CircularTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void draw(Canvas canvas) {
    Paint circlePaint = new Paint();
    circlePaint.setColor(solidColor);
    circlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    Paint strokePaint = new Paint();
    strokePaint.setColor(strokeColor);
    strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    int h = this.getHeight();
    int w = this.getWidth();
    // For a 120x80 view the diameter is 120 and the radius 60; the outer circle at (60,60) with
    // radius 60 takes the stroke color, and the inner one with radius 60 minus strokeWidth takes
    // the solid color, leaving a ring strokeWidth thick.
    int diameter = ((h > w) ? h : w);
    int radius = diameter / 2;
    // Forcing equal height and width makes the view square on a later layout pass, so the circle
    // fills it.
    this.setHeight(diameter);
    this.setWidth(diameter);
    canvas.drawCircle(radius, radius, radius, strokePaint);
    canvas.drawCircle(radius, radius, radius - strokeWidth, circlePaint);
    // The text is drawn last so it sits on top of both circles.
    super.draw(canvas);
  }

  public void setStrokeWidth(int dp) {
    float scale = getContext().getResources().getDisplayMetrics().density;
    // Converts dp to pixels; for example 2 dp at density 3.0 gives 6 px.
    strokeWidth = dp * scale;

  }

  public void setStrokeColor(String strokeColor) {
    // parseColor throws IllegalArgumentException for a string it cannot parse.
    this.strokeColor = Color.parseColor(strokeColor);
  }

  public void setSolidColor(String solidColor) {
    this.solidColor = Color.parseColor(solidColor);
  }
}
