/*
 * Routes taps in the two-wheeler main menu by the start of the tapped text. The first menuItems
 * entry opens the download menu, the second starts VehicleInsuranceScreen1Activity, and the third
 * opens the reversal screen.
 */
package com.ralvario.mwallet.activity.insurance;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class TwoWheelerMenuClickListener implements AdapterView.OnItemClickListener {
	final TwoWheelerInsurance insurance;
	
	TwoWheelerMenuClickListener(TwoWheelerInsurance insurance) {
		this.insurance = insurance;
	}
	
	
	@Override
    public void onItemClick(AdapterView<?> parent, View view, 
  		int position, long id) {
  		// selectedItem is shared with the activity and overwritten on each tap. Text that starts
  		// with none of the three entries does nothing.
  		insurance.selectedItem = (String) parent.getItemAtPosition(position);
          
          if (insurance.selectedItem.startsWith(insurance.menuItems[0])) {
        	  insurance.showDownloadMenu();
          } else if (insurance.selectedItem.startsWith(insurance.menuItems[1])) {         	  
        	  Intent intent = new Intent(insurance, VehicleInsuranceScreen1Activity.class);
              insurance.startActivity(intent);
          } else if (insurance.selectedItem.startsWith(insurance.menuItems[2])) {
        	  insurance.openReversalActivity();
          }
  }
}
