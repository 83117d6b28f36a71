package com.ur.lang;

/**
 * Stand-in for the host program: argument checks that throw IllegalArgumentException.
 */
public final class Defense {
	private Defense() {
	}

	public static void notNull(Object value) {
		notNull(value, "Value must not be null");
	}

	public static void notNull(Object value, String message) {
		if (value == null) {
			throw new IllegalArgumentException(message);
		}
	}

	public static void isInstanceOf(Object value, Class<?> type, String message) {
		if (!type.isInstance(value)) {
			throw new IllegalArgumentException(message);
		}
	}
}
