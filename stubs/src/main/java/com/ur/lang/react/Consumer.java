package com.ur.lang.react;

/**
 * Stand-in for the host program: receives each value a Recipe emits.
 */
public interface Consumer<T> {
	void accept(T value);
}
