/*
 * Building stage of the text drawable builder: rect returns the configuration stage, and
 * buildRound makes an oval drawable.
 */
package com.ralvario.mwallet.activity;

public interface DrawableBuilder
{

    public abstract TextDrawable buildRound(String s, int i);

    public abstract ConfigBuilder rect();
}
