/*
 * Transformation that wraps the source text in a MaskedCharSequence2, so the view draws an
 * asterisk for each character in place of the parent class's masking.
 */
package com.ralvario.mwallet.activity.aadharcardprinting;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class MaskingTransformation extends PasswordTransformationMethod {

    public MaskingTransformation(AadharPrinting printing) {
        this.printing = printing;
    }

    /**
     * A new wrapper is built on each call around the current source.
     */
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedCharSequence2(this, source);
    }

    final AadharPrinting printing;
}
