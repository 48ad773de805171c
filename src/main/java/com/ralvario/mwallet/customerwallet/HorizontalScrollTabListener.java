/*
 * Handles a tap on one item of the fund transfer screen's horizontal beneficiary strip. It asks
 * the activity to reset the strip's backgrounds, then loads and highlights the beneficiary whose
 * index is the tag of the item's first TextView. Finally it colours both text views of the tapped
 * item.
 */
package com.ralvario.mwallet.customerwallet;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvario.mwallet.R;

class HorizontalScrollTabListener
    implements android.view.View.OnClickListener
{
    final OpenWalletFundtransferAct activity;

    HorizontalScrollTabListener(OpenWalletFundtransferAct openwalletfundtransferact)
    {
        activity = openwalletfundtransferact;
    }

    public void onClick(View view)
    {
        LinearLayout linearlayout = (LinearLayout)activity.findViewById(R.id.horScroll_lay);
        activity.resetSelectorBackgrounds(linearlayout);
        LinearLayout linearlayout1 = (LinearLayout)view;
        TextView textview = (TextView)linearlayout1.getChildAt(0);
        textview.getText().toString();
        // The tag must be an Integer set when the strip was built. Any other type throws
        // ClassCastException, and a missing tag throws NullPointerException.
        int i = ((Integer)textview.getTag()).intValue();
        activity.loadBeneficiary(i);
        activity.highlightSelection(i, linearlayout);
        textview.setTextColor(Color.parseColor("#00c4e4"));
        ((TextView)linearlayout1.getChildAt(1)).setTextColor(Color.parseColor("#00c4e4"));
    }
}
