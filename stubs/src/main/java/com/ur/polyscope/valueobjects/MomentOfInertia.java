package com.ur.polyscope.valueobjects;

/**
 * Stand-in for the host program: an immutable moment of inertia, kept in kg*m^2.
 */
public final class MomentOfInertia implements NumberValue {

	/**
	 * The bundle gives moments of inertia in the SI unit.
	 */
	public enum Unit {
		KG_M2
	}

	private final double kgSquareMetres;

	private MomentOfInertia(double kgSquareMetres) {
		this.kgSquareMetres = kgSquareMetres;
	}

	public static MomentOfInertia create(double value, Unit unit) {
		return new MomentOfInertia(value);
	}

	@Override
	public double asDouble() {
		return kgSquareMetres;
	}
}
