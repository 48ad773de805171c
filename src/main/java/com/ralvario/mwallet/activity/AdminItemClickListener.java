/*
 * Routes taps on the admin menu list to the matching action on the Admin activity. It compares the
 * tapped item's text with the entries of admin.menuItems in order. Entries 1 and 2 show a
 * feature-disabled notice, and the others open a change or update dialog.
 */
package com.ralvario.mwallet.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ralvario.mwallet.R;

class AdminItemClickListener implements AdapterView.OnItemClickListener {
    final Admin admin;

    AdminItemClickListener(Admin admin) {
        this.admin = admin;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The tapped text is stored on the Admin instance rather than in a local, so it stays
        // there after this handler returns.
        admin.storedText = (String) parent.getItemAtPosition(position);
        // Matching uses startsWith and the first hit wins, so an item whose text begins with an
        // earlier entry goes to that earlier branch. Text that matches no entry does nothing.
        if (admin.storedText.startsWith(admin.menuItems[0])) {
            admin.showChangeMpinDialog();
        } else if (admin.storedText.startsWith(admin.menuItems[1])) {
            com.ralvario.mwallet.util.AppUtils.showInfoDialog(admin, "Info",
                    admin.getResources().getString(R.string.feature_disabled), false);
        } else if (admin.storedText.startsWith(admin.menuItems[2])) {
            com.ralvario.mwallet.util.AppUtils.showInfoDialog(admin, "Info",
                    admin.getResources().getString(R.string.feature_disabled), false);
        } else if (admin.storedText.startsWith(admin.menuItems[3])) {
	        admin.showChangePasswordDialog();
        }else if (admin.storedText.startsWith(admin.menuItems[4])) {
	        admin.showChangeMobileDialog();
        }else if (admin.storedText.startsWith(admin.menuItems[5])) {
	        admin.showChangeCustMobileDialog();
        }else if (admin.storedText.startsWith(admin.menuItems[6])) {
	        admin.showUpdateCustMobileDialog();
        }
    }
}
