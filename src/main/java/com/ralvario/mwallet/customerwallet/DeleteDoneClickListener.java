/*
 * Handles the OK button shown after a successful bene deletion. When WalletApi.isOtpRequired is
 * set, it removes the deleted entry from the fragment's beneList and each matching record from
 * WalletApi.beneList, and marks BeneDeletionFragment for refresh. It then either rebuilds the tab
 * strip and shows the first remaining bene, or hides the strip and details and shows the no-bene
 * label. Otherwise it starts Remittance and finishes the current activity.
 */
package com.ralvario.mwallet.customerwallet;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.activity.Remittance;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.WalletApi;

class DeleteDoneClickListener implements View.OnClickListener
{
	final BeneDeleteTask	owner;
	private final Dialog	dialog;

	DeleteDoneClickListener(BeneDeleteTask beneDeleteTask, Dialog dialog)
	{
		this.owner = beneDeleteTask;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{

		if (WalletApi.isOtpRequired) {
			dialog.dismiss();
			Intent intent = new Intent(owner.owner.context, CustomerWalletActivity.class);
			intent.putExtra("custMobNo", WalletApi.lookupMobileNo);
			intent.putExtra("selectedBankIndex", WalletApi.retryCount);
			intent.putExtra("existingBene", true);
			intent.putExtra("custName", WalletApi.customerName);
			intent.putExtra("selectedBankName", WalletApi.lastDetail);
			intent.putExtra("bankName", WalletApi.lastMessage);

			// Drop the deleted bene locally and from the cached list
			String accNum = owner.owner.accountNumberText.getText().toString();
			// selectedPosition points at the deleted entry: BeneItemClickListener sets it when a
			// tab is tapped, and the rebuild below when tab 0 is selected.
			owner.owner.beneList.remove(owner.owner.selectedPosition);
			BeneDeletionFragment.refreshPending = true;
			for (int i = 0; i < WalletApi.beneList.size(); i++) {
				// Any cached record with a '$' field equal to the account number is removed.
				if (("$" + ((String) WalletApi.beneList.get(i)).trim() + "$").contains("$" + accNum + "$")) {
					// The post-decrement keeps i on the same index after a removal, so the element
					// that shifts into that slot is checked next.
					WalletApi.beneList.remove(i--);
				}
			}

			// Checked before the rebuild below, so it reflects the tab labels from before this
			// deletion.
			if (owner.owner.bankNames.size() == 0) {
				owner.owner.bankAdapter.add("No Bene available");
				owner.owner.deleteButton.setEnabled(false);
				owner.owner.nickNameText.setText("");
				owner.owner.accountNumberText.setText("");
				owner.owner.ifscText.setText("");
				owner.owner.bankNameText.setText("");
			}
			owner.owner.bankAdapter.notifyDataSetChanged();

			// A rebuild needs both lists to be non-empty; otherwise the else branch hides the
			// strip and the details.
			if (WalletApi.beneList.size() > 0 && owner.owner.beneList.size() > 0) {
				// Shows the first remaining bene, since the rebuilt strip selects tab 0.
				String beneDetail = owner.owner.beneList.elementAt(0).toString().trim();
				String[] temp = AppUtils.splitByAnyChar(beneDetail, "$");

				owner.owner.nickName = temp[2];
				owner.owner.ifscCode = temp[0];
				owner.owner.accountNumber = temp[3];
				owner.owner.beneCode = temp[7];
				owner.owner.bankName = temp[10];

				owner.owner.ifscText.setText(owner.owner.ifscCode);
				owner.owner.bankNameText.setText(owner.owner.bankName);
				owner.owner.nickNameText.setText(owner.owner.nickName);
				owner.owner.accountNumberText.setText(owner.owner.accountNumber);

				final LinearLayout row = (LinearLayout) owner.owner.rootView.findViewById(R.id.horScroll_lay);

				// Every tab is removed and re-added with its index i, so the tab positions match
				// beneList after the removal.
				row.removeAllViews();
				owner.owner.bankNames.clear();
				for (int i = 0; i < owner.owner.beneList.size(); i++) {
					String beneDetail2 = owner.owner.beneList.elementAt(i).toString().trim();
					String[] temp2 = AppUtils.splitByAnyChar(beneDetail2, "$");

					owner.owner.bankNames.add(temp2[2]);
					owner.owner.addBeneTab(temp2[2], "007", i);
				}
				owner.owner.bankAdapter.notifyDataSetChanged();

				// Reset together with the selected tab, so a following delete removes entry 0.
				owner.owner.selectedPosition = 0;
				owner.owner.selectTab(0);

			}
			else {
				owner.owner.deleteButton.setEnabled(false);
				owner.owner.nickNameText.setText("");
				owner.owner.accountNumberText.setText("");
				owner.owner.ifscText.setText("");
				owner.owner.bankNameText.setText("");

				HorizontalScrollView hsv = (HorizontalScrollView) owner.owner.rootView.findViewById(R.id.horizontal_scroll);
				hsv.setVisibility(View.GONE);

				owner.owner.noBeneLabel.setVisibility(View.VISIBLE);
				owner.owner.beneDetailsLayout.setVisibility(View.GONE);
				final LinearLayout rowpara = (LinearLayout) owner.owner.rootView.findViewById(R.id.horScroll_laypara);
				rowpara.setVisibility(View.GONE);
			}

		}
		else {
			// Without the OTP flag, the user leaves for Remittance and this activity is closed.
			dialog.dismiss();
			Intent intent = new Intent(owner.owner.context, Remittance.class);
			owner.owner.startActivity(intent);
			owner.owner.getActivity().finish();
		}
	}

}
