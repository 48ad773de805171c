/*
 * Configuration stage of the fluent text drawable builder: each setter returns the stage so calls
 * can be chained, and endConfig returns to the building stage.
 */
package com.ralvario.mwallet.activity;

public interface ConfigBuilder
{

    public abstract ConfigBuilder bold();

    public abstract ConfigBuilder borderWidth(int i);

    public abstract DrawableBuilder endConfig();

    public abstract ConfigBuilder fontSize(int i);

    public abstract ConfigBuilder textColor(int i);

    public abstract ConfigBuilder toUpperCase();
}
