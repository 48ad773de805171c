/*
 * Watches FetchDetailsFragment's number field while the user types. A non-empty entry that does
 * not begin with 9, 8 or 7 is cleared and an info dialog is shown. A valid entry of one to four
 * characters is passed to SqliteDBHandler.getListMobilenoSearch, and the mobile numbers of the
 * returned bookmarks become the field's dropdown suggestions.
 */
package com.ralvario.mwallet.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

import com.ralvario.mwallet.db.SqliteDBHandler;
import com.ralvario.mwallet.sqlite_models.BookMark;
import com.ralvario.mwallet.util.AppUtils;

import java.util.ArrayList;

class MobileNoSuggestWatcher implements TextWatcher{

	final FetchDetailsFragment fragment;
	
	MobileNoSuggestWatcher(FetchDetailsFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		char firstchar = 0;
		String enteredMobNo = fragment.mobileNoInput.getText().toString().trim();
		if (!enteredMobNo.equals("")) {
			firstchar = enteredMobNo.charAt(0);
			if (firstchar == '9' || firstchar == '8' || firstchar == '7') {
			} else {
				// Clearing the field fires onTextChanged again with empty text. That call skips
				// the first-digit check and, having length zero, sets no adapter.
				fragment.mobileNoInput.setText("");
				AppUtils.showInfoDialog(fragment.context, "Info", "Mobile No should start with 9 or 8 or 7", false);
				return;
			}
		}
		ArrayList<String> numbers = new ArrayList<String>();
		ArrayList<BookMark> books;
		if(enteredMobNo.length() >=1 && enteredMobNo.length() < 5){
			 books=SqliteDBHandler.getInstance(fragment.context).getListMobilenoSearch(enteredMobNo);
			 for(int i=0;i<books.size();i++){
				 BookMark bk=books.get(i);
		    	numbers.add(bk.getMobileno());
			}
	        ArrayAdapter adapter=new ArrayAdapter(fragment.context, android.R.layout.simple_dropdown_item_1line,numbers);
	    	fragment.mobileNoInput.setAdapter(adapter);
		}
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
		
	}
	

}
