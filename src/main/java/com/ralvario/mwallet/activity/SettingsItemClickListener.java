/*
 * Stores the tapped settings option as a numbered CONF_SETTINGS preference, reloads the service
 * URLs and confirms the change in a dialog. The options are read once from R.array.array_settings
 * when the listener is built, and each tapped item is compared against them by its text.
 */
package com.ralvario.mwallet.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.PrefHelper;

class SettingsItemClickListener implements AdapterView.OnItemClickListener {
	String options[];
	final Settings settings;

	SettingsItemClickListener(Settings obj) {
		settings = obj;
		// The array is cached here, so a resource change after construction is not seen by this
		// listener.
		options = obj.getResources().getStringArray(R.array.array_settings);
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		String s = (String) adapterview.getItemAtPosition(i);
		// An option's position in array_settings becomes its stored value plus one, so options[2]
		// stores "3". Text matching none of the options leaves the preference unchanged but still
		// reloads the URLs and shows the dialog.
		if (s.equals(options[0]))
			PrefHelper.putString(settings, "CONF_SETTINGS", "1");
		else if (s.equals(options[1]))
			PrefHelper.putString(settings, "CONF_SETTINGS", "2");
		else if (s.equals(options[2]))
			PrefHelper.putString(settings, "CONF_SETTINGS", "3");
		else if (s.equals(options[3]))
			PrefHelper.putString(settings, "CONF_SETTINGS", "4");
		else if (s.equals(options[4]))
			PrefHelper.putString(settings, "CONF_SETTINGS", "5");
		else if (s.equals(options[5]))
			PrefHelper.putString(settings, "CONF_SETTINGS", "6");
		else if (s.equals(options[6]))
			PrefHelper.putString(settings, "CONF_SETTINGS", "7");
		else if (s.equals(options[7]))
			PrefHelper.putString(settings, "CONF_SETTINGS", "8");
		else if (s.equals(options[8]))
			PrefHelper.putString(settings, "CONF_SETTINGS", "9");
		else if (s.equals(options[9]))
			PrefHelper.putString(settings, "CONF_SETTINGS", "10");
		// The URLs are reloaded after the write so they pick up the new CONF_SETTINGS value at
		// once.
		AppUtils.loadServiceUrls(settings);
		AppUtils.showInfoDialogFlag(settings, "Info", "Settings changed to " + s,
				false);
	}
}
