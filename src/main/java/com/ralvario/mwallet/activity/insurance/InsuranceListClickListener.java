/*
 * Handles taps in the download list. It stores the tapped text in the activity's selectedItem and,
 * if the network is available, starts a DownloadMasterDataTask whose type depends on which
 * downloadItems entry the text starts with; otherwise it shows the network-unavailable message.
 */
package com.ralvario.mwallet.activity.insurance;

import android.view.View;
import android.widget.AdapterView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;

class InsuranceListClickListener implements AdapterView.OnItemClickListener {
	final TwoWheelerInsurance insurance;

	InsuranceListClickListener(TwoWheelerInsurance insurance) {
		this.insurance = insurance;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		insurance.selectedItem = (String) parent.getItemAtPosition(position);
		
		if (AppUtils.isNetworkAvailable(insurance)) {			
	          // Matching is by prefix and in order, so the third entry maps to download type 3,
	          // not 2. Text that matches no entry starts nothing.
	          if (insurance.selectedItem.startsWith(insurance.downloadItems[0])) {
	        	  DownloadMasterDataTask downloadManufTask = new DownloadMasterDataTask(insurance, 0);
	        	  downloadManufTask.execute();
	          } else if (insurance.selectedItem.startsWith(insurance.downloadItems[1])) {
	        	  DownloadMasterDataTask downloadModelTask = new DownloadMasterDataTask(insurance, 1);
	        	  downloadModelTask.execute();
	          } else if (insurance.selectedItem.startsWith(insurance.downloadItems[2])) {
	        	  DownloadMasterDataTask downloadInsurerTask = new DownloadMasterDataTask(insurance, 3);
	        	  downloadInsurerTask.execute();
	          }
		} else {
			AppUtils.showInfoDialog(insurance, "Info", insurance.getResources().getString(R.string.network_unavailable), false);
		}
	}
}
