package com.ur.swing;

import javax.swing.Icon;

/**
 * Stand-in for the host program: how a list or combo box shows one item.
 */
public interface RenderingStrategy {

	String getText(Object o);

	/**
	 * @return the icon, or null for none
	 */
	Icon getIcon(Object o);

	/**
	 * true shows the item as wrong.
	 */
	boolean hasError(Object o);
}
