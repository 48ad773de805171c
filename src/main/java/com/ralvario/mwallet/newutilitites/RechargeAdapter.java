/*
 * Binds a list of RechargeBean items to recharge rows, reusing each inflated row through a
 * RechargeViewHolder kept in its tag. Talk time and validity are formatted per item, and the
 * amount is drawn as an image.
 */
package com.ralvario.mwallet.newutilitites;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;

import java.util.ArrayList;

public class RechargeAdapter extends BaseAdapter {

	private Context context;
	private ArrayList items;
	private LayoutInflater inflater;

	public RechargeAdapter(Context context, ArrayList data) {
		this.context = context;
		this.items = data;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		RechargeViewHolder holder;
		View view = convertView;

		// A null convertView means no row can be recycled, so one is inflated and its holder
		// cached in the tag; otherwise the cached holder is reused and findViewById is skipped.
		if (view == null) {

			view = inflater.inflate(R.layout.row_custom_recharge, parent, false);
			holder = new RechargeViewHolder(this,view);
			view.setTag(holder);

		} else {

			holder = (RechargeViewHolder) view.getTag();

		}

		RechargeBean bean = (RechargeBean) items.get(position);

		// "NA" in any letter case is shown as is; any other talk time gets the currency prefix
		// from R.string.Rs.
		if (bean.getTalkTime().equalsIgnoreCase("NA")) {

			holder.talkTimeView.setText(bean.getTalkTime());
		} else {

			holder.talkTimeView.setText(context.getResources().getString(
					R.string.Rs)
					+ bean.getTalkTime());
		}

		// Validity "1" gives "1 Day", "NA" stays as is, and any other value gets "Days", for
		// example "28" shows "28 Days".
		if (bean.getValidity().equalsIgnoreCase("NA")) {

			holder.validityView.setText(bean.getValidity());
		} else if (bean.getValidity().equalsIgnoreCase("1")) {

			holder.validityView.setText(bean.getValidity() + " Day");
		} else {

			holder.validityView.setText(bean.getValidity() + " Days");
		}

		holder.descriptionView.setText(bean.getDescription());
		// Only the text before the first dot of the amount is kept, so an amount whose text is
		// 150.0 is drawn as the currency prefix plus 150.
		holder.rateImage.setImageDrawable(AppUtils.createMessageBar(context,
				context.getResources().getString(R.string.Rs)
						+ String.valueOf(bean.getAmount()).split("\\.")[0]));

		return view;
	}

}
