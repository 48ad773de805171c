/*
 * A ListView that, while expanded (true by default), measures its height AT_MOST the largest value
 * a measure spec can hold, so it grows to fit every row, and then saves that height in its layout
 * params; otherwise it measures normally.
 */
package com.ralvario.mwallet.newutilitites;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public class FullLengthListView extends ListView {

	boolean expanded = true;

	public FullLengthListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FullLengthListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public boolean isExpanded() {
		return expanded;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		if (isExpanded()) {
			int expandSpec = MeasureSpec.makeMeasureSpec(
					MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);

			ViewGroup.LayoutParams params = getLayoutParams();
			// This needs layout params, so the view must already have a parent.
			params.height = getMeasuredHeight();
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
}
