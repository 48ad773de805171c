/*
 * Holds the description of one input a biller asks for: a display label, a regular expression the
 * entered text must fully match, an input type that picks a text or numeric keyboard, and the
 * error message shown when the match fails.
 */
package com.ralvario.mwallet.newutilitites;

public class BillerField {

	private String label;
	private String pattern;
	private String inputType;
	private String errorMessage;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public String getInputType() {
		return inputType;
	}

	public void setInputType(String inputType) {
		this.inputType = inputType;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

}
