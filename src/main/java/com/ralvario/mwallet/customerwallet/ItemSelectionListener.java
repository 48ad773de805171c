package com.ralvario.mwallet.customerwallet;

import android.view.View;
import android.widget.AdapterView;

import com.ralvario.mwallet.util.AppUtils;

/**
 * Spinner listener for the beneficiary deletion screen. It copies the selected beneficiary's
 * fields onto the fragment and shows them in the fragment's text views.
 */
class ItemSelectionListener implements AdapterView.OnItemSelectedListener {
    final BeneDeletionFragment owner;

    ItemSelectionListener(BeneDeletionFragment aOwner) {
        owner = aOwner;
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
        // The position is read from the spinner itself, not from the pos argument.
        owner.selectedPosition = owner.beneNameSpinner.getSelectedItemPosition();
        int position = owner.beneNameSpinner.getSelectedItemPosition();

        // entries are '$'-separated bene records
        String beneStr = owner.beneList.elementAt(position).toString().trim();
        // Fields are taken by fixed index: 0 IFSC code, 1 nickname, 3 account number, 7 bene code
        // and 10 bank name. A record with fewer than 11 fields throws
        // ArrayIndexOutOfBoundsException.
        String[] beneArr = AppUtils.splitByAnyChar(beneStr, "$");

        owner.nickName = beneArr[1];
        owner.ifscCode = beneArr[0];
        owner.accountNumber = beneArr[3];
        owner.beneCode = beneArr[7];
        owner.bankName = beneArr[10];

        owner.ifscText.setText(owner.ifscCode);
        owner.bankNameText.setText(owner.bankName);
        owner.nickNameText.setText(owner.nickName);
        owner.accountNumberText.setText(owner.accountNumber);
    }

    /**
     * Nothing is cleared when the selection goes away, so the last shown values remain.
     */
    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
