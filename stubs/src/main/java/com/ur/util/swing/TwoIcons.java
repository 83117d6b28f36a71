package com.ur.util.swing;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Stand-in for the host program: two icons side by side in one icon of a fixed size, the second
 * starting halfway. A null icon leaves its half empty.
 */
public class TwoIcons implements Icon {

	private final Icon first;
	private final Icon second;
	private final int width;
	private final int height;

	public TwoIcons(Icon first, Icon second, int width, int height) {
		this.first = first;
		this.second = second;
		this.width = width;
		this.height = height;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		if (first != null) {
			first.paintIcon(c, g, x, y + (height - first.getIconHeight()) / 2);
		}
		if (second != null) {
			second.paintIcon(c, g, x + width / 2, y + (height - second.getIconHeight()) / 2);
		}
	}

	@Override
	public int getIconWidth() {
		return width;
	}

	@Override
	public int getIconHeight() {
		return height;
	}
}
