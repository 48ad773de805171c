/*
 * Shows a menu list whose rows pair a text label with an icon, both taken by position from two
 * parallel lists. Each new row is inflated once from rowLayout, and a ViewHolder is stored as the
 * row's tag. A recycled row is rebound through that holder without searching its views again.
 */
package com.ralvario.mwallet.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvario.mwallet.R;

import java.util.ArrayList;

public class MenuAdapter extends BaseAdapter {

    Context context;

    /**
     * Layout resource inflated for each new row; it must contain R.id.rowTextView and
     * R.id.menuList_icon, or getView fails with a NullPointerException when binding.
     */
    int rowLayout;

    /**
     * Raw lists indexed in step: element i of each describes row i, cast to CharSequence and
     * Drawable in getView, so other element types throw ClassCastException.
     */
    ArrayList labels;
    ArrayList icons;
    /**
     * Views of the row bound most recently, which follows scroll order rather than the highest
     * position.
     */
    ImageView lastIcon;
    TextView lastLabel;

    private LayoutInflater inflater = null;

    int lastPosition = 0;

    public MenuAdapter(Context context, int rowLayout, ArrayList labels, ArrayList icons) {
        this.labels = labels;
        this.icons = icons;
        this.rowLayout = rowLayout;
        this.context = context;
        LayoutInflater li = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater = li;
    }

    @Override
    public int getCount() {
        // The row count comes from labels alone, so icons needs at least as many entries or
        // getView throws IndexOutOfBoundsException.
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // attachToRoot is false because the list attaches the returned row itself.
            convertView = inflater.inflate(rowLayout, parent, false);
            holder = new ViewHolder(this);
            holder.label = (TextView) convertView.findViewById(R.id.rowTextView);
            holder.icon = (ImageView) convertView.findViewById(R.id.menuList_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both views are set on every call because a recycled row still shows the text and icon of
        // its previous position.
        holder.label.setText((CharSequence) labels.get(position));
        holder.icon.setImageDrawable((Drawable) icons.get(position));

        lastLabel = holder.label;
        lastIcon = holder.icon;

        return convertView;
    }


}
