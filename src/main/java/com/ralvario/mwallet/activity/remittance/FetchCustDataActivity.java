/*
 * Builds a customer lookup screen at runtime and validates the entered value before starting the
 * fetch. onCreate adds a "Fetch by" label, a spinner whose only item is "Mobile No", a label and a
 * numeric input to the layout's linearLayout, and relabels the layout's Submit button FETCH. The
 * spinner and the button each get a listener object that is handed this activity. submitFetch
 * checks the entry and starts FetchCustDataTask only when no check fails. submitFetch reads
 * fetchBy, which nothing in this class assigns, so it must be set before that method runs.
 */
package com.ralvario.mwallet.activity.remittance;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Validator;

public class FetchCustDataActivity extends SherlockActivity {

	private TextView label;
	Spinner fetchBySpinner;
	EditText mobOrUrnField;
	private LinearLayout linearlayout;
	private Button submit;
	String fetchBy;
	TextView mobileNumberLabel;
	int selectedIndex;
	String mobileOrUrnLabel = "";
	String mobileOrUrn="";
	String menuName=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_xml);
		// getExtras() is dereferenced directly, so the launching intent must carry an extras
		// bundle or this line throws.
		menuName=getIntent().getExtras().getString("MENU_ITEM");
		this.getSupportActionBar().setTitle("Fetch Cust Data");
		linearlayout = (LinearLayout) findViewById(R.id.linearLayout);
		label = new TextView(this);
		label.setText("Fetch by");
		linearlayout.addView(label);

		fetchBySpinner = new Spinner(this);		
		fetchBySpinner.setBackgroundResource(R.drawable.bg_border_statelist);
		String[] items = new String[] { "Mobile No" };
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		fetchBySpinner.setAdapter(adapter);
		linearlayout.addView(fetchBySpinner);

		mobileNumberLabel = new TextView(this);
		mobileNumberLabel.setText("Mobile No");
		float scale = getResources().getDisplayMetrics().density;
		// Converts 20 dp to whole pixels with rounding, e.g. density 1.5 gives 20 * 1.5 + 0.5 =
		// 30.5, truncated to 30.
		int pixels = (int) (20 * scale + 0.5f);	
		LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, pixels, 0, 0);
		mobileNumberLabel.setLayoutParams(layoutParams);
		linearlayout.addView(mobileNumberLabel);

		mobOrUrnField = new EditText(this);
		mobOrUrnField.requestFocus();
		mobOrUrnField.setBackgroundResource(R.drawable.bg_border_statelist);
		mobOrUrnField.setSingleLine(true);
		// Caps typed input at 10 characters, the same length submitFetch requires for a mobile
		// number.
		InputFilter.LengthFilter mobilelengthFilter = new InputFilter.LengthFilter(10);
		mobOrUrnField.setFilters(new InputFilter[]{mobilelengthFilter});
		mobOrUrnField.setTextColor(getResources().getColor(R.color.textcolorBlack));
		mobOrUrnField.setInputType(InputType.TYPE_CLASS_NUMBER);
		mobOrUrnField.setImeOptions(EditorInfo.IME_ACTION_DONE);
		linearlayout.addView(mobOrUrnField);		
		fetchBySpinner
				.setOnItemSelectedListener(new IdTypeSpinnerListener(this));
		// selectedIndex is never assigned in this class, so the fallback is 0, the spinner's only
		// position.
		int index = getIntent().getIntExtra("selectedMobUrnIndex_fetchbymoburn", selectedIndex);
		fetchBySpinner.setSelection(index);
		submit = (Button) findViewById(R.id.Submit);
		submit.setText("FETCH");
		submit.setOnClickListener(new FetchCustDataClickListener(this));
	}

	final void submitFetch() {
		mobileOrUrnLabel = mobileNumberLabel.getText().toString();
		mobileOrUrn = mobOrUrnField.getText().toString();
		// A fetchBy starting with "Mobile" allows 10 characters and any other value allows 16. A
		// result starting with "true" means the length passed; otherwise the text after its first
		// six characters is shown, followed by the label.
		int maxLength = fetchBy.startsWith("Mobile") ? 10 : 16;
		String result = Validator.validateLength(mobileOrUrn, maxLength);
		if (result.startsWith("true")) {
			// The branch is chosen by the label's text, not by fetchBy. A label starting with
			// neither "Urn" nor "Mobile" skips both checks and goes straight to the task.
			if (mobileOrUrnLabel.startsWith("Urn")) {
				if (!AppUtils.isValidCardNumber(mobileOrUrn)) {
					AppUtils.showInfoDialog(this, "Info",
							"You have entered invalid 16 digit Cust Urn.",
							false);
					return;
				}
			}else if (mobileOrUrnLabel.startsWith("Mobile")) {

				// This default message serves both the empty case and the wrong-first-digit case.
				// The checks run in order (non-empty after trim, first digit 7, 8 or 9, trimmed
				// length exactly 10, no special characters), and the first failure shows a dialog
				// and returns. For example "9123456789" passes every check, while "91234" fails on
				// length.
				String msg="Mobile no should start with 7, 8 or 9";

				if(mobileOrUrn!=null && mobileOrUrn.trim().length()>0)
				{

					if(mobileOrUrn.startsWith("7")||mobileOrUrn.startsWith("8")||mobileOrUrn.startsWith("9"))
					{
						int length=mobileOrUrn.trim().length();

						if(length !=10)
						{
							msg="Mobile no should be 10 digits";
							AppUtils.showInfoDialog(this, "Info",msg,false);
							return ;	
						}
						else if(!Validator.hasNoSpecialCharacters(mobileOrUrn))
						{
							msg="Please enter valid Mobile No";
							AppUtils.showInfoDialog(this, "Info",msg,false);
							return ;	
						}

					}
					else
					{
						AppUtils.showInfoDialog(this, "Info",msg,false);
						return ;
					}
				}
				else
				{
					AppUtils.showInfoDialog(this, "Info",msg,false);
					return ;
				}

			}
			// Reached only when no check above returned early.
			new FetchCustDataTask(this).execute(new Void[0]);
		} else {
			String label = result.substring(6);
			AppUtils.showInfoDialog(this, "Info", label + mobileOrUrnLabel,
					false);
		}
	}

}
