package com.ur.polyscope.valueobjects;

/**
 * Stand-in for the host program: an immutable length, kept in metres.
 */
public final class Length implements NumberValue {

	/**
	 * The bundle gives lengths in metres; the converters show them in other units.
	 */
	public enum Unit {
		M
	}

	private final double metres;

	private Length(double metres) {
		this.metres = metres;
	}

	public static Length from(double value, Unit unit) {
		return new Length(value);
	}

	@Override
	public double asDouble() {
		return metres;
	}
}
