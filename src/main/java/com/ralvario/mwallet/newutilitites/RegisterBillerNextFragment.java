/*
 * Shows the second registration step, building one labelled EditText per authenticator of the
 * BillerDetails passed in the arguments. On submit, validateFields matches each input against its
 * authenticator's pattern and, if all pass, collects the values in inputValues.
 * RegisterBillerNextSubmitListener then sends them with AddBillerTask, and
 * RegisterBillerNextHandler shows the outcome.
 */
package com.ralvario.mwallet.newutilitites;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.ralvario.mwallet.R;
import com.ralvario.mwallet.util.AppUtils;
import com.ralvario.mwallet.util.Constants;

import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterBillerNextFragment extends SherlockFragment {

	Context context;

	private TextView billerNameView;
	private TextView billerTypeView;
	private TextView billerCategoryView;

	private LinearLayout fieldsContainer;

	private Button submitButton;

	/**
	 * Read from the arguments in onViewCreated; populateViews and validateFields depend on it.
	 */
	BillerDetails validationInfo;

	/**
	 * Rebuilt by each validateFields call, holding the values in field order for
	 * RegisterBillerNextSubmitListener.
	 */
	LinkedList inputValues;

	private final String tag = "RegisterBillerNextFragment";

	Handler handler = new RegisterBillerNextHandler(this);

	public static Fragment newInstance(BillerDetails billerDetails) {

		Fragment f = new RegisterBillerNextFragment();
		Bundle bundle = new Bundle();
		// Stored as Serializable so it survives fragment re-creation; BillerDetails must therefore
		// be Serializable.
		bundle.putSerializable("validation_key", billerDetails);
		f.setArguments(bundle);
		return f;
	}

	private void initViews(View view) {

		billerNameView = (TextView) view.findViewById(R.id.txtBillerName);
		billerTypeView = (TextView) view.findViewById(R.id.txtBillerType);
		billerCategoryView = (TextView) view
				.findViewById(R.id.txtBillerCategory);

		fieldsContainer = (LinearLayout) view.findViewById(R.id.llViews);
		submitButton = (Button) view.findViewById(R.id.btnSearch);
		// Without validation info the header and input fields are left unfilled.
		if (validationInfo != null) {
			populateViews();
		}

	}

	@SuppressLint("DefaultLocale")
	private void addField(BillerField field, int index) {
		String label;
		TextView view = new TextView(getSherlockActivity());
		// The view id is the authenticator's index in the list.
		view.setId(index);
		view.setTextSize(Constants.pinLength);
		view.setLayoutParams(AppUtils
				.getMarginLayoutParams(getSherlockActivity()));
		view.setTextColor(getResources().getColor(R.color.textcolorBlack));

		view.setLayoutParams(AppUtils
				.getMarginLayoutParams(getSherlockActivity()));
		// Only the first letter is upper-cased, for example "account no" becomes "Account no*:";
		// the label must be at least one character long.
		label = field.getLabel().substring(0, 1).toUpperCase()
				+ field.getLabel().substring(1, field.getLabel().length());
		view.setText(label + "*:");

		fieldsContainer.addView(view);

		EditText editText = new EditText(getSherlockActivity());

		// The comparison ignores case, so any spelling of "text" gives a text keyboard and every
		// other value a numeric one.
		if (field.getInputType().equalsIgnoreCase("TEXT")
				|| field.getInputType().equalsIgnoreCase("Text")
				|| field.getInputType().equalsIgnoreCase("text")) {
			editText.setInputType(InputType.TYPE_CLASS_TEXT);
		} else {
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		}

		editText.setLayoutParams(AppUtils
				.getDefaultLayoutParams(getSherlockActivity()));
		editText.setBackgroundResource(R.drawable.bg_border_statelist);
		editText.setSingleLine(true);
		editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		fieldsContainer.addView(editText);
	}

	private void setListeners() {

		submitButton.setOnClickListener(new RegisterBillerNextSubmitListener(this));

	}

	private void populateViews() {
		billerNameView.setText(validationInfo.getBillerFullName());
		billerCategoryView.setText(validationInfo.getBillerCategory());
		billerTypeView.setText(validationInfo.getBillerType());

		// Fields are added in authenticator order; validateFields relies on the nth EditText
		// matching the nth authenticator.
		for (int i = 0; i < validationInfo.getAuthenticators().size(); i++) {
			addField((BillerField) validationInfo.getAuthenticators().get(i), i);
		}

	}

	/**
	 * Walks the container's children, counting only EditTexts so fieldIndex tracks the
	 * authenticator list. The first value that does not match stops the loop and shows that
	 * field's error message. True is returned only if every field matched.
	 */
	protected boolean validateFields() {
		ViewGroup vg = fieldsContainer;
		int count = vg.getChildCount();
		View v = null;
		// stays false when there is no input field to validate
		boolean allFieldsValidated = false;
		String errorText = "";
		int fieldIndex = 0;
		inputValues = new LinkedList();

		for (int i = 0; i < count; i++) {
			v = vg.getChildAt(i);
			if (v instanceof EditText) {
				BillerField field = (BillerField) validationInfo
						.getAuthenticators().get(fieldIndex);
				// matches() needs the whole value to fit, so with a pattern [0-9]{5} the value
				// "12345x" fails.
				Pattern pattern = Pattern.compile(field.getPattern());
				String fieldValue = ((EditText) v).getText().toString();
				Matcher m = pattern.matcher(fieldValue);
				if (!m.matches()) {
					allFieldsValidated = false;
					errorText = field.getErrorMessage();
					break;

				} else {
					inputValues.add(fieldValue);
					fieldIndex++;
					allFieldsValidated = true;
				}
			}
		}
		if (!allFieldsValidated) {
			AppUtils.showInfoDialog(context, "Info", errorText, false);
		}

		return allFieldsValidated;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = getSherlockActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_register_biller_next,
				container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Read before initViews, because initViews builds the fields only when this value is not
		// null.
		validationInfo = (BillerDetails) getArguments().getSerializable(
				"validation_key");
		initViews(view);
		setListeners();
	}

}
