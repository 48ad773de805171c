package com.ralvario.mwallet.activity;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.ralvario.mwallet.R;

class HelpItemClickListener implements AdapterView.OnItemClickListener {
    final HelpActivity helpActivity;

    HelpItemClickListener(HelpActivity helpActivity) {
        this.helpActivity = helpActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String item = (String) parent.getItemAtPosition(position);
        if (item.startsWith(helpActivity.menuItems[0])) {
            String message = "";
            String version = "";
            // If the package lookup fails, the stack trace is printed and version stays empty, so
            // the message reads "Version:" with nothing after it.
            try {
                PackageInfo pInfo = helpActivity.getPackageManager().getPackageInfo(helpActivity.getPackageName(), 0);
                version = pInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            message = "Version:" + version
                    + "\n\u00A9 Copyright 2014. Acme Corp. All Rights Reserved";
            com.ralvario.mwallet.util.AppUtils.showInfoDialog(helpActivity, "Info", message, false);
        } else if (item.startsWith(helpActivity.menuItems[1])) {
            final Dialog dialog = new Dialog(helpActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_two_btn_layout);
            dialog.setCancelable(false);
            TextView content = (TextView) dialog.findViewById(R.id.lblTitle);
            content.setText("Info");
            TextView message = (TextView) dialog.findViewById(R.id.lblMsg);
            message.setText("This feature will download all Bank/State/District Data.\nDo you want to Update Master Data?");
            // Button bt1 is labelled NO and bt2 YES, so the variable names okBtn and cancelBtn are
            // the reverse of what the buttons do.
            Button okBtn = (Button) dialog.findViewById(R.id.bt1);
            okBtn.setText("NO");
            okBtn.setOnClickListener(new HelpDialogCancelListener(this, dialog));
            Button cancelBtn = (Button) dialog.findViewById(R.id.bt2);
            cancelBtn.setText("YES");
            cancelBtn.setOnClickListener(new MasterDataUpdateConfirmListener(this, dialog));
            dialog.show();
        }

    }
}
