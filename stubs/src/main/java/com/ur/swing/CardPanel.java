package com.ur.swing;

import com.ur.swing.card.EnterExitCard;

import javax.swing.JPanel;

/**
 * Stand-in for the host program: a panel card that keeps the object it was entered with until it
 * is left.
 */
public class CardPanel extends JPanel implements EnterExitCard {

	private Object entered;

	@Override
	public void enter(Object o) {
		entered = o;
	}

	/**
	 * Returns the entered object and forgets it, so a second exit returns null.
	 */
	@Override
	public Object exit() {
		Object left = entered;
		entered = null;
		return left;
	}
}
