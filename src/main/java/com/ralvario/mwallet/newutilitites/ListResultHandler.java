package com.ralvario.mwallet.newutilitites;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralvario.mwallet.util.AppUtils;

import java.util.LinkedList;

/**
 * If arg1 is 0, msg.obj is a message string. Otherwise it is the new LinkedList of billers.
 */
class ListResultHandler extends Handler{

	final RegisterBillerFragment2 obj;

	ListResultHandler(RegisterBillerFragment2 obj){
		this.obj = obj;
	}

	@Override
	public void handleMessage(Message msg) {
		if(msg.arg1 == 0){
			String message = (String) msg.obj;
			AppUtils.showActivityResponseDialog(obj.getSherlockActivity(),
					message);
			obj.billerListView.setVisibility(View.GONE);
			obj.dividerView.setVisibility(View.GONE);
		} else {
			// Replaces the list wholesale, which drops the placeholder row. An empty result hides
			// the list, whose old adapter stays bound to the previous list.
			obj.billers = (LinkedList) msg.obj;
			if(obj.billers.size() > 0){
				obj.adapter = new BillerListAdapter(obj.context, obj.billers, obj);
				obj.billerListView.setAdapter(obj.adapter);
				obj.headingView.setVisibility(View.VISIBLE);
				obj.billerListView.setVisibility(View.VISIBLE);
				obj.dividerView.setVisibility(View.VISIBLE);

			} else {
				obj.billerListView.setVisibility(View.GONE);
				obj.dividerView.setVisibility(View.GONE);
			}
		}
	}
}
