/*
 * Fluent builder behind TextDrawable.builder(): a single mutable object that plays all three stage
 * interfaces by returning itself from every step. The setters record values in package fields, and
 * buildRect or buildRound sets the text and color and passes this object to the TextDrawable
 * constructor, which copies the fields. Because the object is reused, settings persist across
 * builds.
 */
package com.ralvario.mwallet.activity;

import android.graphics.Typeface;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;

public class TextDrawableBuilder
    implements ShapeStage, ConfigBuilder, DrawableBuilder
{

    TextDrawableBuilder()
    {
        text = "";
        color = -7829368;
        textColor = -1;
        borderWidth = 0;
        // A width, height or font size of -1 tells TextDrawable to derive the value from its
        // bounds when drawing.
        width = -1;
        height = -1;
        shape = new RectShape();
        typeface = Typeface.create("sans-serif-light", 0);
        fontSize = -1;
        bold = false;
        toUpperCase = false;
    }

    /**
     * Text and color are set only here, right before construction, so each build uses the
     * arguments passed to it.
     */
    public TextDrawable buildRect(String s, int i)
    {
        color = i;
        text = s;
        return new TextDrawable(this);
    }

    @Override
    public TextDrawable buildRound(String s, int i)
    {
        // oval replaces the shape on this builder, so a later buildRect on the same object also
        // draws an oval.
        oval();
        return buildRect(s, i);
    }

    @Override
    public ConfigBuilder rect()
    {
        // rect does not reset the shape; it only moves to the configuration stage.
        return this;
    }

    public ShapeStage oval()
    {
        shape = new OvalShape();
        return this;
    }

    @Override
    public DrawableBuilder endConfig()
    {
        return this;
    }

    @Override
    public ConfigBuilder borderWidth(int i)
    {
        // A width of 0, the default, makes TextDrawable skip the border entirely.
        borderWidth = i;
        return this;
    }

    @Override
    public ConfigBuilder fontSize(int i)
    {
        fontSize = i;
        return this;
    }

    @Override
    public ConfigBuilder textColor(int i)
    {
        textColor = i;
        return this;
    }

    @Override
    public ConfigBuilder bold()
    {
        bold = true;
        return this;
    }

    @Override
    public ConfigBuilder toUpperCase()
    {
        toUpperCase = true;
        return this;
    }

    int borderWidth;
    boolean bold;
    public float cornerRadius;
    int color;
    int fontSize;
    int height;
    RectShape shape;
    String text;
    public int textColor;
    boolean toUpperCase;
    Typeface typeface;
    int width;
}
