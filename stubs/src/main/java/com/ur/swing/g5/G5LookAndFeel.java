package com.ur.swing.g5;

import java.awt.Color;

/**
 * Stand-in for the host program: colours of the look and feel that views use directly.
 */
public final class G5LookAndFeel {

	/**
	 * The light grey between and around cards.
	 */
	public static final Color BETWEEN_CARD_COLOR = new Color(205, 208, 212);

	private G5LookAndFeel() {
	}
}
