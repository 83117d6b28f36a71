package com.ur.lang.react;

/**
 * Stand-in for the host program: combines two values into one.
 */
public interface BiFunction<A, B, R> {
	R apply(A first, B second);
}
