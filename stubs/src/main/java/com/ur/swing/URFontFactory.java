package com.ur.swing;

import java.awt.Font;

import javax.swing.UIManager;

/**
 * Stand-in for the host program: fonts derived from the look and feel's label font.
 */
public class URFontFactory {

	private static final Font FALLBACK_FONT = new Font(Font.DIALOG, Font.PLAIN, 12);

	public enum Style {
		PLAIN(Font.PLAIN),
		BOLD(Font.BOLD),
		ITALIC(Font.ITALIC);

		private final int awtStyle;

		Style(int awtStyle) {
			this.awtStyle = awtStyle;
		}
	}

	/**
	 * Sizes relative to the label font: SMALL is 85% of it and LARGE 125%.
	 */
	public enum Size {
		SMALL(0.85f),
		LARGE(1.25f);

		private final float scale;

		Size(float scale) {
			this.scale = scale;
		}
	}

	public Font getRelativeFont(Style style, Size size) {
		Font base = UIManager.getFont("Label.font");
		if (base == null) {
			base = FALLBACK_FONT;
		}
		return base.deriveFont(style.awtStyle, base.getSize2D() * size.scale);
	}
}
