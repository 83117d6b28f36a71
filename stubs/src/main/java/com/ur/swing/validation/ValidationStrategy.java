package com.ur.swing.validation;

/**
 * Stand-in for the host program: a check on entered text, with the message to show when the text
 * fails it.
 */
public interface ValidationStrategy {

	boolean isValid(String text);

	String getErrorMessage(String text);
}
