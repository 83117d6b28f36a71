package com.ur.lang.react;

/**
 * Stand-in for the host program: maps one value to another.
 */
public interface Function<T, R> {
	R call(T value);
}
