package com.ur.swing;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;

/**
 * Stand-in for the host program: an action naming the screen it opens. The host builds that
 * screen and enters it with the given argument; the action itself does nothing more.
 */
public class ShowScreenActionImpl extends AbstractAction {
	private final Class<? extends JComponent> screenClass;
	private final Object enterArgument;

	public ShowScreenActionImpl(Class<? extends JComponent> screenClass, Object enterArgument) {
		this.screenClass = screenClass;
		this.enterArgument = enterArgument;
	}

	public Class<? extends JComponent> getScreenClass() {
		return screenClass;
	}

	public Object getEnterArgument() {
		return enterArgument;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
	}
}
