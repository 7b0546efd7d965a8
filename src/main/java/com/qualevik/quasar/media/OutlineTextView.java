/*
 * Draws text with an outline by laying it out twice, centred to the view width, first with a
 * stroke paint and then with a fill paint over it. Both paints are rebuilt by initPaints from the
 * current text size, typeface and colours whenever any of these changes. setShadowLayer is
 * repurposed: its radius becomes the stroke width and its colour the stroke colour. Measuring adds
 * room for the stroke and sizes height per laid-out line.
 */
package com.qualevik.quasar.media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class OutlineTextView extends TextView {
  private TextPaint strokePaint;
  private TextPaint fillPaint;
  /**
   * Set only from the shadow radius; 0 until setShadowLayer is called.
   */
  private float strokeWidth;
  private int strokeColor;
  private int fillColor;
  /**
   * Used only to measure width, and updated only by setOutlinedText, not by plain setText.
   */
  private String text = "";
  private int ascent = 0;
  private float lineSpacingMultiplier = 1.0f;
  private float lineSpacingExtra = 0.0f;
  private boolean includePad = true;

  public OutlineTextView(Context context, AttributeSet attrs) {
	  super(context, attrs);

	  initPaints();
  }

  public OutlineTextView(Context context, AttributeSet attrs, int defStyle) {
	  super(context, attrs, defStyle);

	  initPaints();
  }

  /**
   * Unless the spec is EXACTLY, takes the stroke-paint width of text plus horizontal padding,
   * capped by the spec size under AT_MOST.
   */
  private int measureWidth(int measureSpec) {
	  int result = 0;
	  int specMode = MeasureSpec.getMode(measureSpec);
	  int specSize = MeasureSpec.getSize(measureSpec);

	  if (specMode != MeasureSpec.EXACTLY) {
		  result =
		          +(int) strokePaint.measureText(text) + getPaddingLeft() + getPaddingRight();
		  
		  if (specMode == MeasureSpec.AT_MOST) {
			  // Respect AT_MOST value if that was what is called for by
			  // measureSpec
			  result = Math.min(result, specSize);
		  }
	  } else {
		  result = specSize;
	  }

	  return result;
  }

  /**
   * New paints are created each call, so the text size, typeface and colours they use are those at
   * call time.
   */
  private void initPaints() {
	  fillPaint = new TextPaint();
	  fillPaint.setAntiAlias(true);
	  fillPaint.setTextSize(getTextSize());
	  fillPaint.setColor(fillColor);
	  fillPaint.setStyle(Paint.Style.FILL);
	  fillPaint.setTypeface(getTypeface());

	  strokePaint = new TextPaint();
	  strokePaint.setAntiAlias(true);
	  strokePaint.setTextSize(getTextSize());
	  strokePaint.setColor(strokeColor);
	  strokePaint.setStyle(Paint.Style.STROKE);
	  strokePaint.setTypeface(getTypeface());
	  strokePaint.setStrokeWidth(strokeWidth);
  }

  public final void setOutlinedText(String text) {
	  super.setText(text);
	  this.text = text.toString();
	  
	  requestLayout();
	  invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
	  // The stroke is drawn first so the fill covers its inner half, leaving a visible outline.
	  StaticLayout textSL = 
	          new StaticLayout(getText(), 
	        		  		   strokePaint, 
	        		  		   getWidth(),
	                           Layout.Alignment.ALIGN_CENTER, 
	                           lineSpacingMultiplier, 
	                           lineSpacingExtra, 
	                           includePad);
	  
	  textSL.draw(canvas);
	  
	  StaticLayout fillSL = 
	          new StaticLayout(getText(), 
	        		  		   fillPaint, 
	        		  		   getWidth(),
	                           Layout.Alignment.ALIGN_CENTER, 
	                           lineSpacingMultiplier, 
	                           lineSpacingExtra, 
	                           includePad);
	  
	  fillSL.draw(canvas);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	  StaticLayout staticLayout = 
	          new StaticLayout(getText(), 
	        		           strokePaint, 
	        		           measureWidth(widthMeasureSpec),
	                           Layout.Alignment.ALIGN_CENTER, 
	                           lineSpacingMultiplier, 
	                           lineSpacingExtra, 
	                           includePad);

	  // Room for the stroke on both sides plus one pixel. For example, stroke 3.0 gives 7, added
	  // to width and height unless that spec is EXACTLY.
	  int buffer = (int)(strokeWidth * 2 + 1);

	  int desiredWidth = measureWidth(widthMeasureSpec);
	  if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
		  desiredWidth += buffer;
	  }
	  int desiredHeight = 0;

	  int specMode = MeasureSpec.getMode(heightMeasureSpec);
	  int specSize = MeasureSpec.getSize(heightMeasureSpec);

	  ascent = (int)strokePaint.ascent();

	  if (specMode != MeasureSpec.EXACTLY) {
		  desiredHeight = 
		          (int) -ascent + (int) strokePaint.descent()
		                  + getPaddingTop() + getPaddingBottom();

		  // Padding is counted once per line; ascent -28, descent 7, no padding, 2 lines and
		  // stroke 3 give 35 * 2 + 7 = 77.
		  desiredHeight = desiredHeight * staticLayout.getLineCount() + buffer;

		  if (specMode == MeasureSpec.AT_MOST) {
			  // Respect AT_MOST value if that was what is called for by
			  // measureSpec
			  desiredHeight = Math.min(desiredHeight, specSize);
		  }
	  } else {
		  desiredHeight = specSize;
	  }

	  setMeasuredDimension(desiredWidth, desiredHeight);
  }

  @Override
  public void setShadowLayer(float radius, float dx, float dy, int color) {
	  super.setShadowLayer(radius, dx, dy, color);

	  // Radius doubles as stroke width and colour as stroke colour, and initPaints then applies
	  // them.
	  strokeWidth = radius;
	  strokeColor = color;

	  requestLayout();
	  invalidate();

	  initPaints();
  }

  @Override
  public void setTextColor(int color) {
	  super.setTextColor(color);

	  // Only a redraw is requested, since colour does not change the size.
	  fillColor = color;
	  
	  invalidate();

	  initPaints();
  }

  @Override
  public void setTextSize(float size) {
	  super.setTextSize(size);
	  
	  requestLayout();
	  invalidate();

	  initPaints();
  }

  @Override
  public void setTypeface(Typeface tf) {
	  super.setTypeface(tf);

	  requestLayout();
	  invalidate();

	  initPaints();
  }

  @Override
  public void setTypeface(Typeface tf, int style) {
	  super.setTypeface(tf, style);

	  requestLayout();
	  invalidate();

	  initPaints();
  }
}
