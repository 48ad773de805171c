/*
 * Supplies a list view with statement rows. Each element of the backing list is a map of strings
 * keyed by DetailStatementActivityWallet's key constants. getView fills one row layout with the
 * date, the amount with a coloured debit or credit suffix, the balance, the account number, the
 * transaction type and the beneficiary. getCount reports the list size, while getItem and
 * getItemId both return the position itself.
 */
package com.ralvario.mwallet.service;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.customerwallet.DetailStatementActivityWallet;
import com.ralvario.mwallet.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class StatementAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * Each element is cast to HashMap<String, String> in getView, so an element of any other type
	 * throws ClassCastException there.
	 */
	private ArrayList items;
	/**
	 * Inflater obtained from this adapter's activity.
	 */
	private LayoutInflater inflater = null;

	public StatementAdapter(Activity a, ArrayList d) {
		activity = a;
		items = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A recycled row is refilled in place; a new row is inflated only when the list view has
		// none to reuse.
		if (convertView == null)
			vi = inflater.inflate(R.layout.listview_detail_statement_wallet, null);

		TextView date = (TextView) vi.findViewById(R.id.txdate);
		TextView amount = (TextView) vi.findViewById(R.id.amount);
		TextView acctBal = (TextView) vi.findViewById(R.id.acctBal);
		TextView accNo = (TextView) vi.findViewById(R.id.AccNo);
		TextView trantype = (TextView) vi.findViewById(R.id.trantype);
		TextView beneName = (TextView) vi.findViewById(R.id.beneName);
		HashMap<String, String> stmt = new HashMap<String, String>();

		stmt = (HashMap<String, String>) items.get(position);

		date.setText(stmt.get(DetailStatementActivityWallet.KEY_DATE));
		// Double.parseDouble throws NumberFormatException on non-numeric text and
		// NullPointerException when the key is absent, so both amount and balance must be present
		// as numbers.
		String amount_text = AppUtils.formatAmount(Double.parseDouble(stmt
				.get(DetailStatementActivityWallet.KEY_AMOUNT)));
		String credit_status = stmt.get(DetailStatementActivityWallet.KEY_DR_CR);
		String credit = "";
		// The debit/credit flag gets "r" appended, so "D" becomes "Dr" (red suffix) and "C"
		// becomes "Cr" (green suffix). An empty flag adds no suffix and falls to the plain text
		// branch.
		if (!credit_status.equals(""))
			credit = credit_status.concat("r");
		String amount_with_credit = amount_text.concat(credit);
		
		// the whole text goes through Html.fromHtml so the coloured span is kept
		if (credit.equals("Dr")) {
			amount.setText(Html.fromHtml("Rs."
					+ amount_text
							.concat("<font color='#bd150c'>&nbsp;" + credit
									+ "</font>")), TextView.BufferType.SPANNABLE);
		}
		else if (credit.equals("Cr")) {
			amount.setText(Html.fromHtml("Rs."
					+ amount_text
							.concat("<font color='#53933F'>&nbsp;" + credit
									+ "</font>")), TextView.BufferType.SPANNABLE);
		} else
			amount.setText("Rs." + amount_with_credit);

		acctBal.setText("Bal: Rs. "
				+ AppUtils.formatAmount(Double.parseDouble(stmt
						.get(DetailStatementActivityWallet.KEY_BALANCE))));
		// For "W2W" rows, compared ignoring case, the account number is blanked, so recycled rows
		// never show a stale one.
		if(stmt.get(DetailStatementActivityWallet.KEY_TXN_TYPE).equalsIgnoreCase("W2W"))
			accNo.setText("");
		else
			accNo.setText(stmt.get(DetailStatementActivityWallet.KEY_ACCOUNT_NO));
		trantype.setText(stmt.get(DetailStatementActivityWallet.KEY_TXN_TYPE));
		beneName.setText(stmt.get(DetailStatementActivityWallet.KEY_BENE_NAME));

		return vi;
	}
}
