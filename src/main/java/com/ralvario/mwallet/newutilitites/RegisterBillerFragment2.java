/*
 * Lists a customer's registered billers by mobile number and lets the user pay a biller's pending
 * bill or delete the biller. The search button validates the number and starts a list task. Row
 * taps and delete requests arrive in onResult with a token and a row index, which starts a bill
 * fetch or opens a delete prompt. Each background task reports to one of four Handlers, which
 * write into this fragment's package-visible fields and update the views. A fetched bill opens a
 * confirmation dialog whose PAY button hands off to PayClickListener.
 */
package com.ralvario.mwallet.newutilitites;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.db.SqliteDBHandler;
import com.ralvario.mwallet.sqlite_models.Biller_Details;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;

import java.util.ArrayList;
import java.util.LinkedList;

public class RegisterBillerFragment2 extends SherlockFragment implements
		TaskCallback {

	private final String tag = "RegisterBillerFragment";
	TextView headingView;
	private EditText mobileNoField;
	private Button searchButton;
	private LinearLayout timeLayout;
	Context context;
	/**
	 * Set by PayResultHandler: true after a successful payment, so the next tap refetches the
	 * bill.
	 */
	boolean hasBillAlert;
	String mobileNo;
	View dividerView;
	/**
	 * Set by PendingBillHandler: true after a failed fetch, so a repeat tap on the same account
	 * shows an alert instead.
	 */
	boolean noPendingBills;
	FullLengthListView billerListView;
	private LinearLayout billerViewLayout;

	/**
	 * Last fetched bill, reused when the same biller is tapped again and sent to the payment task.
	 */
	PendingBill pendingBill;
	private final String billerType = "3";
	/**
	 * Replaced wholesale by ListResultHandler. Rows are indexed by position from the adapter,
	 * onResult and the delete handler.
	 */
	LinkedList billers;

	private ArrayList labels;
	private ArrayList values;
	BillerListAdapter adapter;
	/**
	 * Account number of the last biller whose bill was fetched. A different account always
	 * triggers a new fetch.
	 */
	private String selectedBillerId = "";


	/**
	 * Created during field initialisation, so each Handler binds to the Looper of the thread
	 * constructing the fragment, and the tasks' results run there.
	 */
	Handler listHandler = new ListResultHandler(this);
	Handler pendingBillHandler = new PendingBillHandler(this);
	Handler deleteHandler = new DeleteResultHandler(this);
	Handler payHandler = new PayResultHandler(this);

	/**
	 * Builds the delete prompt. YES deletes the row at position and NO only dismisses.
	 */
	private void showTwoButtonDialog(Context ctx, String title, String msg,
			boolean cancelable, int position) {
		Dialog dialog = new Dialog(ctx);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_two_btn_layout);
		dialog.setCancelable(cancelable);

		((TextView) dialog.findViewById(R.id.lblTitle)).setText(title);
		((TextView) dialog.findViewById(R.id.lblMsg)).setText(msg);

		Button btnPos = (Button) dialog.findViewById(R.id.bt2);
		btnPos.setText("YES");
		btnPos.setOnClickListener(new DeleteConfirmListener(this, dialog, position));

		Button btnNeg = (Button) dialog.findViewById(R.id.bt1);
		btnNeg.setText("NO");
		btnNeg.setOnClickListener(new DismissListener(this, dialog));

		dialog.show();
	}

	/**
	 * Looks up the views and draws the initial list. It relies on billers and context, which
	 * onCreate sets before onViewCreated calls this.
	 */
	private void bindViews(View v) {

		timeLayout = (LinearLayout) v.findViewById(R.id.layoutTime);

		billerViewLayout = (LinearLayout) v
				.findViewById(R.id.layout_for_view_biller);

		billerViewLayout.setVisibility(View.VISIBLE);
		dividerView = v.findViewById(R.id.divider_view);

		timeLayout.setVisibility(View.GONE);
		mobileNoField = (EditText) v.findViewById(R.id.etcustMobNo);
		mobileNoField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.phone, 0);

		billerListView = (FullLengthListView) v.findViewById(R.id.lvTransaction);
		searchButton = (Button) v.findViewById(R.id.btnSearchView);

		headingView =  (TextView) v.findViewById(R.id.txtHeading);
		headingView.setText("Registered Billers");

		refreshBillerList();
	}

	private void bindSearchListener() {
		searchButton.setOnClickListener(new SearchClickListener(this));
	}


	/**
	 * The first time, a blank placeholder bill is added and the list is made INVISIBLE, so it
	 * keeps its space but shows nothing. When the view is recreated, the existing adapter is
	 * reattached to the new ListView.
	 */
	private void refreshBillerList(){
		if (adapter == null) {
			PendingBill pb = new PendingBill();
			billers.add(pb);
			billerListView.setVisibility(View.INVISIBLE);
			adapter = new BillerListAdapter(context, billers ,this);
			billerListView.setAdapter(adapter);
		} else {
			billerListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * Labels and values are paired by index in the loop below, so both must receive the same six
	 * entries in the same order. A billerId with no local biller row shows "NA", as the list does.
	 */
	final void showConfirmPaymentDialog() {
		// labels and values are reused by every dialog, so they are cleared first to stop rows
		// from a previous bill accumulating.
		labels.clear();
		values.clear();
		labels.add("BILLER NAME:");
		labels.add("BILL NUMBER:");
		labels.add("BILL DATE:");
		labels.add("DUE DATE:");
		labels.add("AMOUNT:");
		labels.add("STATUS:");
		ArrayList list = (ArrayList) (SqliteDBHandler.getInstance(context)
				.getBillerDetailsByBillerId(pendingBill.getBillerId()));
		values.add(list.isEmpty() ? "NA" : ((Biller_Details) list.get(0)).getBILLER_NAME());
		values.add(pendingBill.getBillNumber());
		// dates arrive as yyyyMMdd and are shown as dd-MM-yyyy
		String date = pendingBill.getBillDate();
		// Reorders an eight-character yyyyMMdd string into dd-MM-yyyy; "ABCDEFGH" becomes
		// "GH-EF-ABCD".
		String mod= date.substring(6)+"-"+date.substring(4,6)+"-"+date.substring(0,4);
		values.add(mod);
		String date2 = pendingBill.getDueDate();
		String mod2= date2.substring(6)+"-"+date2.substring(4,6)+"-"+date2.substring(0,4);
		values.add(mod2);
		values.add("Rs."+pendingBill.getAmount());
		values.add(pendingBill.getStatus());
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_confirm_register_billpayment);
		dialog.setCancelable(false);

		// One inflated label/value row per entry is appended to this container, above the amount
		// and MPIN fields.
		LinearLayout ll1=(LinearLayout) dialog.findViewById(R.id.dialog_parent);

		LayoutInflater m=LayoutInflater.from(context);

		TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
		lblTitle.setText("Confirmation");

		for (int i = 0; i < labels.size(); i++) {
			LinearLayout l = (LinearLayout) m.inflate(R.layout.row_dynamic_confirm_dialog, null);
			TextView tx1=(TextView) l.getChildAt(0);
			TextView tx2=(TextView) l.getChildAt(1);

			tx1.setText((CharSequence) labels.get(i));
			tx2.setText((CharSequence) values.get(i));
			tx1.setTag(labels.get(i));
			tx2.setTag(values.get(i));

			ll1.addView(l);
		}

		EditText etAmount = (EditText) dialog.findViewById(R.id.etAmount);

		EditText etMpin = (EditText) dialog.findViewById(R.id.etMpin);
		TextView tvMpin = (TextView) dialog.findViewById(R.id.tvMpin);
		TextView tvReload = (TextView) dialog
		.findViewById(R.id.tv_change_mpin);

		// Hides the MPIN input when confirmation is off, matching PayClickListener's fixed MPIN
		// for the "N" flag.
		if(Constants.confirmFlag.equalsIgnoreCase("N")){
			etMpin.setVisibility(View.GONE);
			tvMpin.setVisibility(View.GONE);
			tvReload.setVisibility(View.GONE);
		}
		else{
			etMpin.setVisibility(View.VISIBLE);
			tvReload.setVisibility(View.VISIBLE);
		}

		Button btnConfirm = (Button) dialog.findViewById(R.id.btnConfirm);
		btnConfirm.setText("PAY");

		tvReload.setOnClickListener(new ReloadBalanceListener(this, etMpin));
		btnConfirm.setOnClickListener(new PayClickListener(this, dialog, etMpin,
				etAmount));

		Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		btnCancel.setText("CANCEL");
		btnCancel.setOnClickListener(new CancelDialogListener(this, dialog));

		dialog.show();

	}



	/**
	 * Token 0 is a row tap. A new account fetches its bill; the same account shows the no-bills
	 * alert after a failed fetch, refetches after a paid bill, and otherwise reshows the cached
	 * bill. Token 1 is a delete request, and other tokens are ignored.
	 */
	@Override
	public void onResult(int token, int index, Object data) {

		switch (token) {
		case 0:
			if(!selectedBillerId.equals(((PendingBill) billers.get(index)).getAccountNo())){
				selectedBillerId = ((PendingBill) billers.get(index)).getAccountNo();
				new BillerDetailsTask(context, pendingBillHandler, mobileNo, ((PendingBill) billers.get(index)).getAccountNo())
				.execute();
			}else if(noPendingBills)
				AppUtils.showInfoDialog(context, "Alert", "No pending bills available for this biller account.", false);
			else if(hasBillAlert){
				selectedBillerId = ((PendingBill) billers.get(index)).getAccountNo();
				new BillerDetailsTask(context, pendingBillHandler, mobileNo, ((PendingBill) billers.get(index)).getAccountNo())
				.execute();
			}
			else if(pendingBill != null){
				showConfirmPaymentDialog();
			}
			break;
		case 1:
			// The name is looked up only for the prompt text; the delete itself uses the row's
			// account number.
			ArrayList list = (ArrayList) (SqliteDBHandler.getInstance(context)
					.getBillerDetailsByBillerId(((PendingBill) billers.get(index)).getBillerId()));
			String billerName = list.isEmpty() ? "NA" : ((Biller_Details) list.get(0)).getBILLER_NAME();

			showTwoButtonDialog(context, "Delete", "Do you want to delete Biller - " + billerName + "?", false, index);

			break;
		default:
			break;
		}

	}

	/**
	 * Stores the trimmed-free field text in mobileNo as a side effect, which SearchClickListener
	 * then passes to the list task. "812345" fails as too short, "5123456789" is rejected and the
	 * field cleared, and any length of 10 or more that starts with 7, 8 or 9 passes.
	 */
	protected boolean validateMobileNo() {
		boolean isValidInput = false;		
		mobileNo = mobileNoField.getText().toString();

		if (mobileNo.equals("")) {
			AppUtils.showInfoDialog(context, "Info",
					"Customer Mobile No cannot be blank.", false);

		} else if(!mobileNo.equals("")){
			char firstDigit = mobileNo.charAt(0);
			if((firstDigit == '7') || (firstDigit == '8') || (firstDigit == '9')){
				if (mobileNo.length() > 0 && mobileNo.length() < 10) {
					AppUtils.showInfoDialog(context, "Info",
							"Customer Mobile No should be 10 digits.", false);
				} else{
					isValidInput = true;
				}
			}else{
				mobileNoField.setText("");
				AppUtils.showInfoDialog(context, "Info",
						"Mobile No should start with 9 or 8 or 7", false);
			}
		}
		return isValidInput;
	}

	/**
	 * context, billers, labels and values are created here, before onViewCreated and the dialogs
	 * use them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = getSherlockActivity();
		billers = new LinkedList();
		labels = new ArrayList();
		values = new ArrayList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_registerbiller_transaction, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// bindViews must come first because bindSearchListener uses the searchButton it finds.
		bindViews(view);
		bindSearchListener();

	}



}
