package com.ur.lang;

import java.util.Objects;

/**
 * Stand-in for the host program: null-safe equality.
 */
public final class EqualsUtil {
	private EqualsUtil() {
	}

	public static boolean equals(Object first, Object second) {
		return Objects.equals(first, second);
	}
}
