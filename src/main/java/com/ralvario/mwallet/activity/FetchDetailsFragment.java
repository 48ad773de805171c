/*
 * Builds the screen where a customer's mobile number is entered. onCreateView inflates
 * fetch_details, keeps the activity in context and the number field in mobileNoInput, and attaches
 * a MobileNoSuggestWatcher plus the fetch and clear listeners. Those helpers receive the fragment
 * itself and read these package-private fields, which is why both fields are assigned before any
 * listener is attached.
 */
package com.ralvario.mwallet.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockFragment;
import com.ralvario.mwallet.R;

public class FetchDetailsFragment extends SherlockFragment {

	/* View */
	private View rootView;
	Context context;
    AutoCompleteTextView mobileNoInput;
    private ImageView walletImage;
    private Button clearButton,fetchButton;

	/**
	 * Draws a round badge showing the given text in white bold on a fixed background color, sized
	 * from the text_size_small dimension. The text is first passed to
	 * AnalyticsHolder.INSTANCE.track.
	 */
	public TextDrawable buildWalletIcon(String c){
		
		AnalyticsHolder.INSTANCE.track(c);
   	 	
		TextDrawable d = TextDrawable.builder().rect().textColor(Color.WHITE).bold().fontSize((int) getResources().getDimension(R.dimen.text_size_small)).endConfig().buildRound(c,Color.parseColor("#00c4e4"));
   	
		return d;
	} 
	/** {@inheritDoc} */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.fetch_details, null);
		
		context = this.getSherlockActivity();
		
		 this.getSherlockActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		 mobileNoInput = (AutoCompleteTextView)rootView.findViewById(R.id.etMobileNo);
		
		mobileNoInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.phone, 0);
			
			walletImage = (ImageView)rootView.findViewById(R.id.cust_wallet);
			clearButton=(Button)rootView.findViewById(R.id.clear);
			fetchButton=(Button)rootView.findViewById(R.id.fetch);
		
			walletImage.setImageDrawable(buildWalletIcon("CW"));
		mobileNoInput.addTextChangedListener(new MobileNoSuggestWatcher(this));
		
			fetchButton.setOnClickListener(new FetchClickListener(this));
			clearButton.setOnClickListener(new ClearClickListener(this));
		return rootView;
	}
}
