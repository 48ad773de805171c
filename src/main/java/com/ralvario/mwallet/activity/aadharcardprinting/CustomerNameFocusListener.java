/*
 * On any focus change of the customer-name field, the customer-name label takes the highlight
 * colour and the eight other form labels in AadharPrinting go back to black. The activity's label
 * fields are set directly, so they must already be bound to views.
 */
package com.ralvario.mwallet.activity.aadharcardprinting;

import android.view.View;

import com.ralvario.mwallet.R;

class CustomerNameFocusListener implements View.OnFocusChangeListener {

    CustomerNameFocusListener(AadharPrinting printing) {
        this.printing = printing;
    }

    /**
     * Both gaining and losing focus run this same recolouring, since the hasFocus flag plays no
     * part.
     */
    public void onFocusChange(View view, boolean hasFocus) {
        printing.uidLabel.setTextColor(printing.getResources().getColor(R.color.black));
        printing.reenterUidLabel.setTextColor(printing.getResources().getColor(R.color.black));
        printing.districtLabel.setTextColor(printing.getResources().getColor(R.color.black));
        printing.stateLabel.setTextColor(printing.getResources().getColor(R.color.black));
        printing.mobileLabel.setTextColor(printing.getResources().getColor(R.color.black));
        printing.customerNameLabel.setTextColor(printing.getResources().getColor(R.color.fino_dark_blue_selected));
        printing.addressLabel.setTextColor(printing.getResources().getColor(R.color.black));
        printing.cardCountLabel.setTextColor(printing.getResources().getColor(R.color.black));
        printing.pinCodeLabel.setTextColor(printing.getResources().getColor(R.color.black));
    }

    final AadharPrinting printing;
}
