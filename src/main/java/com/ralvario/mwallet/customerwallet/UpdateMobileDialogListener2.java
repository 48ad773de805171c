/*
 * Replaces the dialog it was given with a mobile number update dialog, built from
 * dialog_update_mob_layout, that the user cannot cancel. The new dialog holds fields for the
 * customer URN, current mobile number, new number, its confirmation and the MPIN. Its change-MPIN
 * link gets a ClearMpinListener and its OK button an UpdateMobileSubmitListener. Both listeners
 * receive this object so they can reach the fund transfer activity. The OK listener also receives
 * the new dialog and all five fields.
 */
package com.ralvario.mwallet.customerwallet;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.Constants;

class UpdateMobileDialogListener2
    implements android.view.View.OnClickListener
{
	final OpenWalletFundtransferAct activity;
    private final Dialog dialog;

    UpdateMobileDialogListener2(OpenWalletFundtransferAct openwalletfundtransferact, Dialog dialog1)
    {
        activity = openwalletfundtransferact;
        dialog = dialog1;
    }

    public void onClick(View view)
    {
        // The first dialog is closed before the new one is built and shown.
        dialog.dismiss();
        final Dialog mobileUpdateDialog = new Dialog(activity.context);
        mobileUpdateDialog.requestWindowFeature(1);
        mobileUpdateDialog.setContentView(R.layout.dialog_update_mob_layout);
        mobileUpdateDialog.setCancelable(false);
        final TextView lblTitle = (TextView)mobileUpdateDialog.findViewById(R.id.lblTitle);
        lblTitle.setText("Alert");
        final EditText custUrn = (EditText)mobileUpdateDialog.findViewById(R.id.etCustUrn);
        final EditText custMob = (EditText)mobileUpdateDialog.findViewById(R.id.etCustMobNo);
        final EditText newCustMob = (EditText)mobileUpdateDialog.findViewById(R.id.etNewCustMobNo);
        final EditText conNewMob = (EditText)mobileUpdateDialog.findViewById(R.id.etConNewCustMobNo);
        final EditText enMpin = (EditText)mobileUpdateDialog.findViewById(R.id.etMpin);
        TextView tvMpin = (TextView)mobileUpdateDialog.findViewById(R.id.tvMpin);
        TextView tvChangeMpin = (TextView)mobileUpdateDialog.findViewById(R.id.tv_change_mpin);
        Button btnOk = (Button)mobileUpdateDialog.findViewById(R.id.btnOk);
        // Only "N", in any letter case, takes this branch; any other confirmFlag value, including
        // an unexpected one, takes the other.
        if(Constants.confirmFlag.equalsIgnoreCase("N"))
        {
            enMpin.setVisibility(8);
            tvMpin.setVisibility(8);
            tvChangeMpin.setVisibility(8);
        } else
        {
            enMpin.setVisibility(0);
            tvMpin.setVisibility(0);
            tvChangeMpin.setVisibility(0);
        }
        tvChangeMpin.setOnClickListener(new ClearMpinListener(this, enMpin));
        // Argument order matters: the MPIN field comes first, then URN, current, new and confirm
        // mobile, matching the UpdateMobileSubmitListener constructor.
        btnOk.setOnClickListener(new UpdateMobileSubmitListener(this, mobileUpdateDialog, enMpin, custUrn, custMob, newCustMob, conNewMob));
        mobileUpdateDialog.show();
    }
}
