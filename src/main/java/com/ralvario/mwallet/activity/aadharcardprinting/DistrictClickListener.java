/*
 * Item-click handler that copies the clicked district into AadharPrinting.district, where
 * PrintRequestTask later reads it.
 */
package com.ralvario.mwallet.activity.aadharcardprinting;

import android.view.View;
import android.widget.AdapterView;

class DistrictClickListener implements AdapterView.OnItemClickListener {

    DistrictClickListener(AadharPrinting printing) {
        this.printing = printing;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The cast requires the adapter's items to be Strings.
        printing.district = (String) parent.getItemAtPosition(position);
    }

    final AadharPrinting printing;
}
