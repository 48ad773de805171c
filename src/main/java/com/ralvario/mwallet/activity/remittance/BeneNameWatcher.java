package com.ralvario.mwallet.activity.remittance;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Validator;

/**
 * Keeps a beneficiary name to letters and spaces: other characters are taken out as they are
 * typed, and the user is told why.
 */
public class BeneNameWatcher implements TextWatcher {
    final Context context;

    public BeneNameWatcher(Context context) {
        this.context = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String name = s.toString();
        if (!Validator.isAllLettersOrSpaces(name)) {
            // Replacing the text calls this watcher again; the cleaned text then passes.
            s.replace(0, s.length(), name.replaceAll("[^A-Za-z ]", ""));
            AppUtils.showInfoDialog(context, "Info", "Only Characters and Space are allowed for Bene Name", false);
        }
    }
}
