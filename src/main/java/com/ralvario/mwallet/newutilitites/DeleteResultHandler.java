/*
 * Receives the outcome of a delete task on the thread that created it, then shows the server
 * message or removes the deleted biller row and refreshes the adapter.
 */
package com.ralvario.mwallet.newutilitites;

import android.os.Handler;
import android.os.Message;

import com.ralvario.mwallet.util.AppUtils;

class DeleteResultHandler extends Handler{

	final RegisterBillerFragment2 obj;

	DeleteResultHandler(RegisterBillerFragment2 obj){
		this.obj = obj;
	}

	@Override
	public void handleMessage(Message msg) {
		// arg1 of 0 means failure with a String message in obj; any other value means success with
		// the row index as an Integer in obj.
		if(msg.arg1 == 0){
			String message = (String) msg.obj;
			AppUtils.showActivityResponseDialog(obj.getSherlockActivity(),
					message);
		} else {
			AppUtils.showInfoDialog(obj.context, "Info", "Biller Deleted Successfully.", false);
			int index = (Integer) msg.obj;
			// Skips removal if the list shrank or was replaced meanwhile; index 3 with three rows
			// removes nothing.
			if(index < obj.billers.size()){
				obj.billers.remove(index);
				obj.adapter.notifyDataSetChanged();
			} 
		}
	}
}
