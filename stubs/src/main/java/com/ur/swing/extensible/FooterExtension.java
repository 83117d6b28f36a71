package com.ur.swing.extensible;

import javax.swing.JComponent;

/**
 * Stand-in for the host program: a footer that a screen of the host shows.
 */
public interface FooterExtension {
	JComponent createFooter();
}
