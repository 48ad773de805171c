/*
 * MaskingTransformation hands this wrapper to the text view, so the view draws the masked
 * characters while the field keeps the real text.
 */
package com.ralvario.mwallet.activity.aadharcardprinting;

// Shows every character of the wrapped text as '*'
class MaskedCharSequence2 implements CharSequence {

    public MaskedCharSequence2(MaskingTransformation maskingtransformation, CharSequence charsequence) {
        owner = maskingtransformation;
        text = charsequence;
    }

    public char charAt(int index) {
        return '*';
    }

    /**
     * Taken from the wrapped text, so each real character gets one asterisk: a 4-digit entry shows
     * "****".
     */
    public int length() {
        return text.length();
    }

    public CharSequence subSequence(int start, int end) {
        return text.subSequence(start, end);
    }

    final MaskingTransformation owner;
    private CharSequence text;
}
