/*
 * Binds a LinkedList of PendingBill entries to rows of row_custom_view_biller. Each bind reads the
 * biller's name and subcategory icon from the local SQLite database, reusing views through a
 * BillerViewHolder kept in the row tag. A tap on the row or on its delete icon reaches the
 * TaskCallback as onResult with code 0 or 1 and the row position.
 */
package com.ralvario.mwallet.newutilitites;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.db.SqliteDBHandler;
import com.ralvario.mwallet.sqlite_models.Biller_Details;
import com.ralvario.mwallet.util.AppUtils;

import java.util.LinkedList;
import java.util.List;

public class BillerListAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private Context context;
	/**
	 * A raw list; getView casts each element, so every element must be a PendingBill or binding
	 * throws ClassCastException.
	 */
	private LinkedList items;
	/**
	 * Package-private so that ItemClickListener and DeleteClickListener can call it.
	 */
	TaskCallback listener;

	public BillerListAdapter(Context context, LinkedList items, TaskCallback listener) {
		this.context = context;
		this.items = items;
		this.listener = listener;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BillerViewHolder holder;
		// A recycled row already carries its holder in its tag, so views are found only once for
		// each inflated row.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_custom_view_biller,
					parent, false);
			holder = new BillerViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (BillerViewHolder) convertView.getTag();
		}

		PendingBill item = (PendingBill) items.get(position);
		holder.nickName.setText(item.getCategory());
		// Biller name and icon come from the local database on every bind. With no row, the name
		// shows "NA" and the icon is cleared.
		List list = SqliteDBHandler.getInstance(context).getBillerDetailsByBillerId(
				item.getBillerId());
		if(list.size() == 0) {
			holder.billerName.setText("NA");
			holder.billerIcon.setImageDrawable(null);
		}
		else {
			holder.billerName.setText(((Biller_Details) list.get(0)).getBILLER_NAME());
			holder.billerIcon.setImageResource(AppUtils.getCategoryIcon(((Biller_Details) list.get(0)).getSUBCATEGORY()));
		}
		
		// For lists from BillerListTask this is a multi-line "label :value" text.
		holder.details.setText(item.getConsumerRef());
		holder.status.setText(item.getStatus());

		// New listeners are attached on each bind so that a recycled row reports its current
		// position, not the one it was first built for.
		holder.deleteImage.setOnClickListener(new DeleteClickListener(this, position));
		holder.mainLayout.setOnClickListener(new ItemClickListener(this, position));

		return convertView;
	}
}
