/*
 * Keeps the backgrounds of the two fund-transfer tabs in step with the selected tab, and guards
 * the wallet-to-wallet tab. When that tab is selected and neither
 * FundTransferVallet.authorisedTransfer nor RemittanceClient.isP2P is set, it shows a
 * non-cancelable notice. The notice's OK button switches back to tab 0 through
 * TabAuthorizationDismissListener.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.view.Window;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.ralvario.mwallet.R;

class FundTransferTabChangeListener implements TabHost.OnTabChangeListener {
    final FundTransferVallet fundTransfer;

    FundTransferTabChangeListener(FundTransferVallet fundTransfer) {
        this.fundTransfer = fundTransfer;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Tab ids are compared ignoring case. Drawable aa goes on the selected tab and bb on the
        // other, which requires widget child 0 to be "Wallet to Bank" and child 1 to be "Wallet to
        // Wallet". An id matching neither leaves the backgrounds unchanged.
        if(tabId.equalsIgnoreCase("Wallet to Bank")){
            fundTransfer.tabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.aa);
            fundTransfer.tabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.bb);
        }else{
            if(tabId.equalsIgnoreCase("Wallet to Wallet")){
                fundTransfer.tabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.bb);
                fundTransfer.tabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.aa);
                if(!FundTransferVallet.authorisedTransfer&& !com.ralvario.mwallet.service.RemittanceClient.isP2P){
                    final Dialog dialog = new Dialog(fundTransfer);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_one_btn_layout);
                    dialog.setCancelable(false);
                    TextView content = (TextView)dialog.findViewById(R.id.lblTitle);
                    content.setText("Info");
                    TextView message = (TextView)dialog.findViewById(R.id.lblMsg);
                    message.setText("You are not Authorised to use this feature.");
                    Button okBtn = (Button)dialog.findViewById(R.id.btnOk);
                    okBtn.setOnClickListener(new TabAuthorizationDismissListener(this,dialog));
                    dialog.show();
                }
            }
        }

    }
}
