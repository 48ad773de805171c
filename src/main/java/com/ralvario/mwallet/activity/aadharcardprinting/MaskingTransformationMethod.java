/*
 * Replaces PasswordTransformationMethod's transformation with a MaskedCharSequence around the
 * source, so each typed character appears as '*'.
 */
package com.ralvario.mwallet.activity.aadharcardprinting;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class MaskingTransformationMethod  extends PasswordTransformationMethod
{
	final AadharReversal activity;

	public MaskingTransformationMethod(AadharReversal activity) {
		this.activity = activity;
	}

	@Override
	public CharSequence getTransformation(CharSequence source, View view)
	{
		return new MaskedCharSequence(this, source);
	}
}
