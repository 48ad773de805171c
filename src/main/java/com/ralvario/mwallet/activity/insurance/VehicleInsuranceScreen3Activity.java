/*
 * Shows the premium breakdown for the vehicle, read from
 * InsuranceService.getInstance().vehicleModel, with a Next button handled by
 * VehicleScreen3NextListener. onCreate must set vehicleData and policyType before initViews runs.
 * The own-damage, NCB and net own-damage rows stay visible only when the "policytype" extra
 * contains "Renewal/OLD"; otherwise their layout is hidden, while insured amount and total premium
 * always show.
 */
package com.ralvario.mwallet.activity.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.service.InsuranceService;

public class VehicleInsuranceScreen3Activity extends SherlockActivity {

    InsuranceService vehicleData;
    private String policyType;

    private void initViews() {
        setContentView(R.layout.activity_two_wheeler_scr3);
        
        getSupportActionBar().setTitle("Registration Details");

        LinearLayout renewalItemsLayout;
        TextView tvtotODAmt, tvNCBValue, tvNetODAmt, tvInsuredAmt, tvTotPrmAmt;
        Button btnNext;

        renewalItemsLayout = (LinearLayout) findViewById(R.id.llRenewalItems);

        tvtotODAmt = (TextView) findViewById(R.id.tvtotODAmt);
        tvtotODAmt.setText(vehicleData.vehicleModel.getOwnDamage());

        tvNCBValue = (TextView) findViewById(R.id.tvNCBValue);
        tvNetODAmt = (TextView) findViewById(R.id.tvNetODAmt);
        tvInsuredAmt = (TextView) findViewById(R.id.tvInsuredAmt);
        tvTotPrmAmt = (TextView) findViewById(R.id.tvTotPrmAmt);

        btnNext = (Button) findViewById(R.id.btnNext);

        //toggle renewal items visibility based on policy type
        if (policyType.contains("Renewal/OLD")) {
            tvtotODAmt.setText(vehicleData.vehicleModel.getOwnDamage());
            tvNCBValue.setText(vehicleData.vehicleModel.getNcbValue());
            tvNetODAmt.setText(vehicleData.vehicleModel.getNcbOdTotAmt());
        } else {
            // Fresh/New policies hide the whole renewal block; the own-damage value set above
            // stays in the hidden view.
            renewalItemsLayout.setVisibility(View.GONE);
        }

        tvInsuredAmt.setText(vehicleData.vehicleModel.getInsuredAmount());

        TextView tvTotPrmAmtHdr = (TextView) findViewById(R.id.tvTotPrmAmtHdr);
        // The header reads "Tot Prm Amt inc. service tax X ( Y): ", with X from getServiceTax and
        // Y from getServiceTaxValue.
        String tvTotPrmAmtHdrStr = "Tot Prm Amt inc. service tax " + vehicleData.vehicleModel.getServiceTax() + " ( "
                + vehicleData.vehicleModel.getServiceTaxValue() + "): ";
        tvTotPrmAmtHdr.setText(tvTotPrmAmtHdrStr);
        tvTotPrmAmt.setText(vehicleData.vehicleModel.getTotalPremium());

        btnNext.setText("NEXT");

        btnNext.setOnClickListener(new VehicleScreen3NextListener(this));
    }

    //Called when the activity is first created.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vehicleData = InsuranceService.getInstance();

        //Extract intent extras
        Intent intent = getIntent();
        // policyType must be non-null, because initViews calls contains on it; an intent without
        // the "policytype" extra throws a NullPointerException there.
        policyType = intent.getStringExtra("policytype");

        initViews();
    }
}
