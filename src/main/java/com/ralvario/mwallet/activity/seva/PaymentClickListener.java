/*
 * Handles the pay button of the confirm dialog in a fixed order. A paused state sends the user to
 * ChangeMPin, a missing network shows a warning, and the mPIN is validated unless
 * Constants.confirmFlag is "N". Only after all checks pass does it start PaymentSubmitTask with
 * the shared confirmDialog.
 */
package com.ralvario.mwallet.activity.seva;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.activity.ChangeMPin;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;
import com.ralvario.mwallet.util.Validator;

class PaymentClickListener implements View.OnClickListener {
    final BillTopUpCategoryService service;
    private final EditText editText;
    private final String billAmount;
    PaymentClickListener(BillTopUpCategoryService service, EditText editText,String billAmount) {
        this.service = service;
        this.editText = editText;
        this.billAmount = billAmount;
    }
    public void onClick(View v) {
        //CHECK FOR CHANGE_MPIN
        if( Constants.isPaused ){
            editText.setText("");
            service.startActivity(new Intent(service, ChangeMPin.class));
            return;
        }
        //CHECK FOR NETWORK AVAILABLE
        if(!AppUtils.isNetworkAvailable(service)){
            AppUtils.showInfoDialog(service
                    , "Info", service.getResources().getString(R.string.network_unavailable), false);
            return;
        }
        String mPin = editText.getText().toString();
        if(Constants.confirmFlag.equalsIgnoreCase("N")){
            // With confirmFlag "N" the typed mPIN is ignored, and the fixed value "1000" is sent
            // without validation.
            mPin="1000";
        }else {
            //VALIDATE MPIN
            String status = Validator.validateMpin(mPin);
            if (status.startsWith("false")) {
                // A failed validation reply starts with "false"; substring(5) removes those five
                // letters and leaves the message to show.
                String message = status.substring(5);
                AppUtils.showInfoDialog(service
                        , "Info", message, false);
                editText.setText("");
                return;
            }
        }
        // RUN TASK
        new PaymentSubmitTask(service,
                billAmount, mPin, BillTopUpCategoryService.confirmDialog).execute();
    }

}
