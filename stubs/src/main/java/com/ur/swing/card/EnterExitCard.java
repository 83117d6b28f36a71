package com.ur.swing.card;

/**
 * Stand-in for the host program: a card that is told when it is shown for an object and when it is
 * left.
 */
public interface EnterExitCard {

	void enter(Object o);

	/**
	 * @return the object the card was showing
	 */
	Object exit();
}
