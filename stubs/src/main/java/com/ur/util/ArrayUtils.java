package com.ur.util;

import java.util.Objects;

/**
 * Stand-in for the host program: array helpers.
 */
public final class ArrayUtils {
	private ArrayUtils() {
	}

	public static boolean contains(Object value, Object[] array) {
		for (Object each : array) {
			if (Objects.equals(value, each)) {
				return true;
			}
		}
		return false;
	}
}
