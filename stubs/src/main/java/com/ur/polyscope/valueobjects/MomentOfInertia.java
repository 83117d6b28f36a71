package com.ur.polyscope.valueobjects;

/**
 * Stand-in for the host program: an immutable moment of inertia, kept in kg*m^2.
 */
public final class MomentOfInertia implements NumberValue {

	/**
	 * KG_M2 is the SI unit. LB_IN2 is one pound times one square inch, 0.45359237 * 0.0254^2 kg*m^2.
	 */
	public enum Unit {
		KG_M2(1, 1),
		LB_IN2(45359237.0 * 254 * 254, 100000000.0 * 10000 * 10000);

		private final double siNumerator;
		private final double siDenominator;

		Unit(double siNumerator, double siDenominator) {
			this.siNumerator = siNumerator;
			this.siDenominator = siDenominator;
		}
	}

	private final double kgSquareMetres;

	private MomentOfInertia(double kgSquareMetres) {
		this.kgSquareMetres = kgSquareMetres + 0.0;
	}

	public static MomentOfInertia create(double value, Unit unit) {
		return new MomentOfInertia(value * unit.siNumerator / unit.siDenominator);
	}

	@Override
	public double asDouble() {
		return kgSquareMetres;
	}
}
