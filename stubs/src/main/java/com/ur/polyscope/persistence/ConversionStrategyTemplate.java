package com.ur.polyscope.persistence;

/**
 * Stand-in for the host program: base of a conversion strategy, knowing the class it converts.
 */
public abstract class ConversionStrategyTemplate<T> {
	private final Class<T> type;

	protected ConversionStrategyTemplate(Class<T> type) {
		this.type = type;
	}

	public Class<T> getType() {
		return type;
	}
}
