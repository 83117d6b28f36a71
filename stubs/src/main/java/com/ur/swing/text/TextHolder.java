package com.ur.swing.text;

/**
 * Stand-in for the host program: where a text picker reads its starting text and writes the
 * accepted one.
 */
public interface TextHolder {

	String getText();

	void setText(String text);
}
