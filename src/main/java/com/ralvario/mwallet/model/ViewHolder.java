/*
 * Caches a row's icon and label so MenuAdapter.getView can rebind a recycled row without
 * findViewById, and keeps a reference to its adapter.
 */
package com.ralvario.mwallet.model;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {

    public ImageView icon;
    public TextView label;

    final MenuAdapter adapter;

    public ViewHolder(MenuAdapter adapter) {
        this.adapter = adapter;
    }
}
