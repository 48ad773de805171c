/*
 * Copies the spinner's selected text into AadharPrinting.cardCount, which PrintRequestTask sends
 * with the print request.
 */
package com.ralvario.mwallet.activity.aadharcardprinting;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {

    SpinnerSelectedListener(AadharPrinting printing) {
        this.printing = printing;
    }

    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        printing.cardCount = printing.cardCountSpinner.getSelectedItem().toString();
    }

    /**
     * With nothing selected, cardCount keeps its earlier value.
     */
    public void onNothingSelected(AdapterView adapterview) {
    }

    final AadharPrinting printing;
}
