package com.ralvario.mwallet.newutilitites;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.ralvario.mwallet.util.Validator;

// Click listener for the Plans button
class RechargeButtonListener implements View.OnClickListener {
    final MobileTopUpFragment fragment;

    RechargeButtonListener(MobileTopUpFragment mobiletopupfragment) {
        this.fragment = mobiletopupfragment;
    }

    @Override
	public void onClick(View v) {
		// Stays null when the number fails validation; in that case the Plans button is disabled
		// instead.
		Intent fetchPlanActivity = null;
		// validate mobile number
		if (Validator.validateMobileNumber(fragment.mobileNumberField, fragment.getSherlockActivity())) {
                    try{
			// sending MSISDN to rechargeScreen
			fetchPlanActivity = new Intent(fragment.context, RechargeTabActivity.class);

			// passing this tab's index in the host's fragment list (kept in reverse tab order)
			fetchPlanActivity.putExtra("selected_tab", TopUpTabActivity.tabNames.size() - 1 - fragment.tabIndex);

			// passing msisdn
			fetchPlanActivity.putExtra("mobile_number", fragment.subscriberMobileNo);
			// passing selected operator id/code
			fetchPlanActivity.putExtra("circle_id", ((CircleItem) fragment.operators.get(fragment.lastSelectedIndex)).getCircleId());
			// request code 100 for the recharge screen result
			fragment.getActivity().startActivityForResult(fetchPlanActivity, 100);
                    }catch(Exception ex){
                        Log.e("RechargeButtonListener", "Unable to open plans screen", ex);
                    }
		} else {
			// disable the plan button
			fragment.setPlanEnabled(false);
		}
	}
}
