package com.ur.util.swing;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

/**
 * Stand-in for the host program: two icons side by side in one icon of a fixed size. Each gets half
 * the width, centred in its half and scaled down if it does not fit. A null icon leaves its half
 * empty.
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
		int half = width / 2;
		paintInSlot(first, c, g, x, y, half);
		paintInSlot(second, c, g, x + half, y, width - half);
	}

	private void paintInSlot(Icon icon, Component c, Graphics g, int x, int y, int slotWidth) {
		if (icon == null || icon.getIconWidth() <= 0 || icon.getIconHeight() <= 0 || slotWidth <= 0 || height <= 0) {
			return;
		}
		double scale = Math.min(1.0, Math.min((double) slotWidth / icon.getIconWidth(), (double) height / icon.getIconHeight()));
		double shownWidth = icon.getIconWidth() * scale;
		double shownHeight = icon.getIconHeight() * scale;
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			g2.clipRect(x, y, slotWidth, height);
			g2.translate(x + (slotWidth - shownWidth) / 2, y + (height - shownHeight) / 2);
			g2.scale(scale, scale);
			icon.paintIcon(c, g2, 0, 0);
		} finally {
			g2.dispose();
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
