package com.ur.util.swing;

/**
 * Stand-in for the host program: helpers for the HTML text that Swing labels render.
 */
public final class HTML {

	private HTML() {
	}

	/**
	 * Wraps the text in html tags, e.g. "a" gives {@code "<html>a</html>"}, so that a label renders
	 * it as HTML and wraps long lines.
	 */
	public static String html(String text) {
		return "<html>" + text + "</html>";
	}
}
