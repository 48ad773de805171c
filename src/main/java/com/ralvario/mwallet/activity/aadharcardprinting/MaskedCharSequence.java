/*
 * Reports the source's length but returns '*' for every index, so a view drawing through charAt
 * shows only stars.
 */
package com.ralvario.mwallet.activity.aadharcardprinting;

class MaskedCharSequence implements CharSequence {
	final MaskingTransformationMethod activity;
	private CharSequence text ;

	public MaskedCharSequence(MaskingTransformationMethod activity, CharSequence paramCharSequence)
	{
		this.activity = activity;
		this.text = paramCharSequence;
	}

	public char charAt(int index) 
	{
		return '*';    
	}

	public int length()
	{
		// The length follows the source, so four typed digits display as "****".
		return this.text.length();
	}

	public CharSequence subSequence(int start,int end)
	{
		return text.subSequence(start, end);
	}
}
