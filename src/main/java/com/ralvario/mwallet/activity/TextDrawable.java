/*
 * Draws a filled shape with centered text and an optional darker border, using settings copied
 * from TextDrawableBuilder at construction. The shape fill comes from ShapeDrawable's own paint
 * set to color. drawBorder strokes the border with borderPaint, and draw puts the text on top with
 * textPaint. Negative sizes fall back to the current bounds.
 */
package com.ralvario.mwallet.activity;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;

public class TextDrawable extends ShapeDrawable {
	private final int borderWidth;
	private final Paint borderPaint;
	private final String text;
	private final int color;
	private final Paint textPaint;
	private final int intrinsicWidth;
	private final int intrinsicHeight;
	private final int fontSize;
	private final RectShape shape;
	private final float cornerRadius;

	/**
	 * The builder's values are copied once, so later builder changes do not affect this drawable.
	 */
	TextDrawable(TextDrawableBuilder textdrawablebuilder) {
		super(textdrawablebuilder.shape);
		shape = textdrawablebuilder.shape;
		intrinsicHeight = textdrawablebuilder.height;
		intrinsicWidth = textdrawablebuilder.width;
		cornerRadius = textdrawablebuilder.cornerRadius;
		String s;
		// Upper-casing happens once here, not on each draw.
		if (textdrawablebuilder.toUpperCase)
			s = textdrawablebuilder.text.toUpperCase();
		else
			s = textdrawablebuilder.text;
		text = s;
		color = textdrawablebuilder.color;
		fontSize = textdrawablebuilder.fontSize;
		textPaint = new Paint();
		textPaint.setColor(textdrawablebuilder.textColor);
		textPaint.setAntiAlias(true);
		textPaint.setFakeBoldText(textdrawablebuilder.bold);
		textPaint.setStyle(android.graphics.Paint.Style.FILL);
		textPaint.setTypeface(textdrawablebuilder.typeface);
		textPaint.setTextAlign(android.graphics.Paint.Align.CENTER);
		textPaint.setStrokeWidth(textdrawablebuilder.borderWidth);
		borderWidth = textdrawablebuilder.borderWidth;
		borderPaint = new Paint();
		// The border uses the fill color darkened by darkenColor rather than a separately
		// configured color.
		borderPaint.setColor(darkenColor(color));
		borderPaint.setStyle(android.graphics.Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
		Paint paint = getPaint();
		// ShapeDrawable fills the shape with this paint in super.draw.
		paint.setColor(color);

	}

   private int darkenColor(int i)
    {
        // Scales each channel to 90% and truncates. For example, (128, 128, 128) becomes (115,
        // 115, 115). Color.rgb returns an opaque color, so any alpha in i is lost.
        return Color.rgb((int)(0.9F * (float)Color.red(i)), (int)(0.9F * (float)Color.green(i)), (int)(0.9F * (float)Color.blue(i)));
    }

    @Override
    public void draw(Canvas canvas)
    {
        // Order matters: the fill is drawn first, then the border, then the text, so the text
        // stays visible.
        super.draw(canvas);
        Rect rect = getBounds();
        if(borderWidth > 0)
            drawBorder(canvas);
        // The canvas state is saved so the translate below is undone by restoreToCount and does
        // not affect later drawing.
        int l = canvas.save();
        canvas.translate(rect.left, rect.top);
        int i;
        // The builder default of -1 means "use the bounds", so an unsized drawable follows its
        // view.
        if(intrinsicWidth < 0)
            i = rect.width();
        else
            i = intrinsicWidth;
        int j;
        if(intrinsicHeight < 0)
            j = rect.height();
        else
            j = intrinsicHeight;
        int k;
        // Without an explicit size the font is half of the smaller side; 100 by 60 bounds give a
        // size of 30.
        if(fontSize < 0)
            k = Math.min(i, j) / 2;
        else
            k = fontSize;
        textPaint.setTextSize(k);
        float f = (float)(i / 2);
        // ascent is negative, so subtracting half of (descent + ascent) moves the baseline down
        // and centers the glyphs vertically about j / 2.
        float f1 = (float)(j / 2) - (textPaint.descent() + textPaint.ascent()) / 2F;
        canvas.drawText(text, f, f1, textPaint);
        canvas.restoreToCount(l);
    }

	private void drawBorder(Canvas canvas) {
		RectF rectf = new RectF(getBounds());
		// A stroke is centered on its path, so insetting by half the width keeps the border inside
		// the bounds; a width of 5 insets by 2 because of integer division.
		rectf.inset(borderWidth / 2, borderWidth / 2);
		// OvalShape and RoundRectShape both extend RectShape, so the subclasses are tested first
		// and plain rectangles fall to the last branch.
		if (shape instanceof OvalShape)
			canvas.drawOval(rectf, borderPaint);
		else if (shape instanceof RoundRectShape)
			canvas.drawRoundRect(rectf, cornerRadius, cornerRadius, borderPaint);
		else
			canvas.drawRect(rectf, borderPaint);
	}

	/**
	 * The builder starts at the DrawableBuilder stage, where rect leads to configuration and
	 * buildRound builds at once.
	 */
	public static DrawableBuilder builder() {
		return new TextDrawableBuilder();
	}

	@Override
	public int getIntrinsicHeight() {
		return intrinsicHeight;
	}

	@Override
	public int getIntrinsicWidth() {
		// Returns -1 when no width was set, which Drawable treats as having no intrinsic width.
		return intrinsicWidth;
	}

	@Override
	public int getOpacity() {
		// -3 is PixelFormat.TRANSLUCENT.
		return -3;
	}

	@Override
	public void setAlpha(int i) {
		// Alpha and the color filter apply only to the text paint, so the fill and border are
		// unchanged.
		textPaint.setAlpha(i);
	}

	@Override
	public void setColorFilter(ColorFilter colorfilter) {
		textPaint.setColorFilter(colorfilter);
	}

}
