package com.ur.swing.validation;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the host program: builds validation strategies for numbers entered as text.
 */
public final class ValidationFactory {

	/**
	 * A number, optionally followed by unit text that holds no digit, e.g. "50", "-1.5e-3" or
	 * "50 mm".
	 */
	private static final Pattern NUMBER_WITH_UNIT =
			Pattern.compile("([+-]?(?:\\d+(?:\\.\\d*)?|\\.\\d+)(?:[eE][+-]?\\d+)?)(?:\\s*[^\\d\\s.,+\\-][^\\d]*)?");

	private ValidationFactory() {
	}

	/**
	 * Accepts text holding a number from min to max, both included, e.g. "1000 mm" for max 1000.
	 * Text without a number fails. The message is the same for every failing text.
	 */
	public static ValidationStrategy getRangeValidator(final double min, final double max, final String message) {
		return new ValidationStrategy() {
			@Override
			public boolean isValid(String text) {
				Double number = readNumber(text);
				return number != null && number >= min && number <= max;
			}

			@Override
			public String getErrorMessage(String text) {
				return message;
			}
		};
	}

	/**
	 * The number at the start of the text, ignoring unit text after it, or null when the text holds
	 * no finite number.
	 */
	public static Double readNumber(String text) {
		if (text == null) {
			return null;
		}
		Matcher matcher = NUMBER_WITH_UNIT.matcher(text.trim());
		if (!matcher.matches()) {
			return null;
		}
		double number = Double.parseDouble(matcher.group(1));
		return Double.isInfinite(number) ? null : number;
	}
}
