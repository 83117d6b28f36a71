package com.ur.swing.g5;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

/**
 * Stand-in for the host program: a card's border, a line in the between-card colour with the
 * card's title at the top left.
 */
public class CardBorder extends TitledBorder {

	public CardBorder(String title) {
		super(BorderFactory.createLineBorder(G5LookAndFeel.BETWEEN_CARD_COLOR, 1), title);
	}
}
