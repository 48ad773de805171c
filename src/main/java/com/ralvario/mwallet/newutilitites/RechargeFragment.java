/*
 * Shows the recharge plans of one tab of RechargeTabActivity in a list and, on a tap, hands the
 * picked plan back as the activity result. The category and tab indexes arrive through the
 * arguments Bundle. They are read in onViewCreated before the list is filled, and the click
 * listener reads rechargeList and selectedParentTab from this fragment.
 */
package com.ralvario.mwallet.newutilitites;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.ralvario.mwallet.R;

import java.util.ArrayList;

public class RechargeFragment extends SherlockFragment {

	private ListView listView;
	private Context activity;
	private RechargeAdapter adapter;
	private String category;
	/**
	 * Index into RechargeTabActivity.tabItems; it stays 0 until onViewCreated reads the arguments.
	 */
	private int selectedTab = 0;

	/**
	 * The same list the adapter shows, so a clicked position also indexes this list in
	 * RechargeItemClickListener.
	 */
	ArrayList rechargeList;

	/**
	 * Returned unchanged in the result Intent by RechargeItemClickListener.
	 */
	int selectedParentTab = 0;

	public RechargeFragment() {

	}

	/**
	 * Callers should build the fragment through this factory. Its values travel
	 * in the Bundle, so they survive re-creation.
	 */
	public static Fragment newInstance(String category, int selectedIndex,
			int selectedparentIndex, Object listener) {
		RechargeFragment fragment = new RechargeFragment();

		Bundle bundle = new Bundle();
		bundle.putString("category", category);
		bundle.putInt("selected_tab", selectedIndex);
		bundle.putInt("selected_parent_tab", selectedparentIndex);
		fragment.setArguments(bundle);
		return fragment;
	}

	private void setItemClickListener() {
		listView.setOnItemClickListener(new RechargeItemClickListener(this));
	}

	private void initViews(View v) {
		listView = (ListView) v.findViewById(R.id.listViewRecharge);
	}

	/**
	 * selectedTab indexes RechargeTabActivity.tabItems, so it must be read from the
	 * arguments before this runs.
	 */
	private void loadAdapter() {

		rechargeList = new ArrayList();

		// The empty list made just above is replaced by the category's own item list.
		rechargeList = ((RechargeCategory) RechargeTabActivity.tabItems
				.get(selectedTab)).getItems();
		adapter = new RechargeAdapter(activity, rechargeList);

		listView.setAdapter(adapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept as the Context the adapter is built with in loadAdapter.
		activity = getSherlockActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getSherlockActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(
				true);
		return inflater.inflate(R.layout.fragment_recharge, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The arguments are read first because loadAdapter, called last, relies on selectedTab.
		category = getArguments().getString("category");
		selectedTab = getArguments().getInt("selected_tab");
		selectedParentTab = getArguments().getInt("selected_parent_tab");
		initViews(view);
		setItemClickListener();
		loadAdapter();
	}
}
