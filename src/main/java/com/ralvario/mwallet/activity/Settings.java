/*
 * Shows the settings list straight from its layout and routes taps to SettingsItemClickListener.
 * Unlike the other menus, no entries are filtered by service code.
 */
package com.ralvario.mwallet.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;

public class Settings extends SherlockActivity {

    ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        listView = (ListView) this.findViewById(R.id.mainListView);
        listView.setOnItemClickListener(new SettingsItemClickListener(this));
    }

}
