package com.ralvario.mwallet.activity.remittance;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Only the fund-transfer option starts a flow here. Other items are ignored.
 */
class FundTransferOptionClickListener implements AdapterView.OnItemClickListener {

    final FundTransferOptionsActivity activity;

    FundTransferOptionClickListener(FundTransferOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        String item = (String) parentView.getItemAtPosition(position);

        // An item must start with optionTitles[1] and not with optionTitles[0], so text matching both
        // prefixes is ignored.
        if (!item.startsWith(activity.optionTitles[0]) && item.startsWith(activity.optionTitles[1])) {
            Intent intent = new Intent(activity, FetchCustDataActivity.class);
            // This text must stay identical to the "Fund Transfer" value FetchCustDataTask checks
            // in menuName.
            intent.putExtra("MENU_ITEM", "Fund Transfer");
            activity.startActivity(intent);
        }
    }
}
