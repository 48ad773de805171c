/*
 * Watches the remittance mobile number field. It rejects numbers whose first digit is not 9, 8 or
 * 7, and it suggests bookmarked numbers from SQLite while the entry is short. Only onTextChanged
 * acts; the other two callbacks are empty.
 */
package com.ralvario.mwallet.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.ralvario.mwallet.db.SqliteDBHandler;
import com.ralvario.mwallet.sqlite_models.BookMark;
import com.ralvario.mwallet.util.AppUtils;

import java.util.ArrayList;

class MobileNumberWatcher2 implements TextWatcher
{

    MobileNumberWatcher2(Remittance remittance1, AutoCompleteTextView autocompletetextview)
    {
        remittance = remittance1;
        mobileInput = autocompletetextview;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        // Reads the field's current text, trimmed, rather than the charsequence argument, so
        // leading spaces do not count towards the first digit or the length.
        String s = mobileInput.getText().toString().trim();
        // Empty text does nothing, which also covers the re-entry caused by setText("") below.
        if(!s.equals(""))
        {
            char c = s.charAt(0);
            if(c == '9' || c == '8' || c == '7')
            {
                // suggest bookmarked numbers while only the first digits are typed
                if(s.length() >= 1 && s.length() < 5)
                {
                    ArrayList arraylist = new ArrayList();
                    // The bookmarks matching the typed prefix are looked up on every keystroke,
                    // and their mobile numbers are copied into a plain list for the dropdown.
                    ArrayList arraylist1 = SqliteDBHandler.getInstance(remittance).getListMobilenoSearch(s);
                    for(int l = 0; l < arraylist1.size(); l++)
                        arraylist.add(((BookMark) arraylist1.get(l)).getMobileno());

                    // A new adapter replaces the old one for each length from 1 to 4. For example,
                    // typing "98" lists the bookmarked numbers that match "98", and from the fifth
                    // digit onwards the last adapter stays in place.
                    ArrayAdapter arrayadapter = new ArrayAdapter(remittance, android.R.layout.simple_spinner_dropdown_item, arraylist);
                    mobileInput.setAdapter(arrayadapter);
                }
            } else
            {
                // Any other first digit, for example "5", clears the field and shows the notice.
                mobileInput.setText("");
                AppUtils.showInfoDialog(remittance, "Info", "Mobile No should start with 9 or 8 or 7", false);
            }
        }
    }

    final Remittance remittance;
    private final AutoCompleteTextView mobileInput;
}
