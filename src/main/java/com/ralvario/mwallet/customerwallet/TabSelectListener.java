package com.ralvario.mwallet.customerwallet;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvario.mwallet.R;

/**
 * Click handler for a tab in the horScroll_lay row. It resets the tab backgrounds, selects and
 * highlights the tab whose id is stored as the tag of the clicked tab's first TextView, and
 * colours the clicked tab's first two text views #00c4e4.
 */
class TabSelectListener implements View.OnClickListener {
    final DynamicBeneDetails details;

    TabSelectListener(DynamicBeneDetails aDetails) {
        details = aDetails;
    }

    @Override
    public void onClick(View v) {
        LinearLayout layout = (LinearLayout) details.findViewById(R.id.horScroll_lay);

        details.resetTabBackgrounds(layout);
        // The clicked view must be a LinearLayout whose first two children are TextViews, or the
        // casts throw ClassCastException.
        LinearLayout tab = (LinearLayout) v;
        TextView tv = (TextView) tab.getChildAt(0);
        tv.getText().toString();
        // The tag must be an Integer. A missing tag throws NullPointerException on unboxing.
        final int viewId = (Integer) tv.getTag();
        details.selectTab(viewId);
        details.highlightTab(viewId, layout);

        tv.setTextColor(Color.parseColor("#00c4e4"));
        tv = (TextView) tab.getChildAt(1);
        tv.setTextColor(Color.parseColor("#00c4e4"));
    }
}
