/*
 * Builds the remittance menu from the service codes the user may use, gives each visible entry a
 * two-letter caption badge, and hands taps to RemittanceItemClickListener. showMobileDialog
 * collects a customer mobile number for the single-screen flow and passes it to
 * CustomerFetchClickListener. The back key returns to LoginFragmentActivity instead of the
 * previous screen.
 */
package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.model.MenuAdapter;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.WalletApi;

import java.util.ArrayList;

/**
 * Remittance menu. Each entry appears only when its quoted service code is found in
 * WalletApi.menuName.
 */
public class Remittance extends SherlockActivity {

    /**
     * These are positions returned by indexOf on WalletApi.menuName, and only their sign is used:
     * -1 means the code is absent.
     */
    private int beneRegistrationIndex, beneDeletionIndex, fundTransferIndex, singleScreenIndex;
    ArrayList shortLabels = new ArrayList();
    private ListView listView;
    String[] menuLabels = { "Single Screen", "Bene Registration", "Bene Deletion", "Fund Transfer" };
    ArrayList visibleItems;
    String selectedOption;
    Remittance currentActivity;

    /**
     * The dialog is not cancelable, so only FETCH or CANCEL close it. Input is numeric and capped
     * at 10 characters.
     */
    final void showMobileDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_enter_mob_no);
        dialog.setCancelable(false);

        ((TextView) dialog.findViewById(R.id.lblTitle)).setText("Single Screen");
        ((TextView) dialog.findViewById(R.id.lblMsg)).setText("Please enter mobile number*");
        AutoCompleteTextView input = (AutoCompleteTextView) dialog.findViewById(R.id.etInput);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        input.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.phone, 0);
        input.addTextChangedListener(new MobileNumberWatcher2(this, input));

        Button btnFetch = (Button) dialog.findViewById(R.id.btnOk);
        btnFetch.setText("FETCH");
        btnFetch.setOnClickListener(new CustomerFetchClickListener(this, input, dialog));

        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        btnCancel.setText("CANCEL");
        btnCancel.setOnClickListener(new DismissDialogClickListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview);
        getSupportActionBar().setTitle("Remittance");

        // A menu entry is shown only when its service code is among the permitted codes
        beneRegistrationIndex = WalletApi.menuName.indexOf("'28'");
        beneDeletionIndex = WalletApi.menuName.indexOf("'29'");
        fundTransferIndex = WalletApi.menuName.indexOf("'30'");
        singleScreenIndex = WalletApi.menuName.indexOf("'173'");

        listView = (ListView) this.findViewById(R.id.mainListView);
        visibleItems = new ArrayList();
        // Entries are added in menuLabels order, so Single Screen comes first whatever order the
        // codes have in menuName.
        if (singleScreenIndex >= 0)
            visibleItems.add(menuLabels[0]);
        if (beneRegistrationIndex >= 0)
            visibleItems.add(menuLabels[1]);
        if (beneDeletionIndex >= 0)
            visibleItems.add(menuLabels[2]);
        if (fundTransferIndex >= 0)
            visibleItems.add(menuLabels[3]);

        // Short caption: initials of the first and last word, or the first two letters of a single word
        for (int i = 0; i < visibleItems.size(); i++) {
            // Spaces become hyphens so that one split handles both separators; for example, "Bene
            // Registration" gives ["Bene", "Registration"] and the caption "BR".
            String[] tokens = ((String) visibleItems.get(i)).replace(" ", "-").split("-");
            StringBuilder caption = new StringBuilder();
            if (tokens.length > 1) {
                caption.append(tokens[0].substring(0, 1) + tokens[tokens.length - 1].substring(0, 1));
            } else {
                // A single-word label needs at least two characters here or substring throws.
                // Every current label has two words, so this branch is not reached.
                caption.append(tokens[0].substring(0, 2));
            }
            shortLabels.add(AppUtils.createInfoBar(caption.toString()));
        }

        // visibleItems and shortLabels are parallel lists: position i in both describes the same
        // row.
        MenuAdapter adapter = new MenuAdapter(this, R.layout.list_row_custom, visibleItems, shortLabels);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RemittanceItemClickListener(this));
        currentActivity = this;
    }

    /**
     * Returns to LoginFragmentActivity on back button press
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears the activities above LoginFragmentActivity and finishes this one.
        // super.onKeyDown still runs afterwards with the same event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, LoginFragmentActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
