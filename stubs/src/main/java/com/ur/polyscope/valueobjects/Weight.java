package com.ur.polyscope.valueobjects;

import java.math.BigDecimal;

/**
 * Stand-in for the host program: an immutable mass, kept in kg. Two weights are equal only when
 * their kg values are exactly equal.
 */
public final class Weight implements NumberValue {

	public static final Weight ZERO = from(0.0, Unit.KG);

	/**
	 * Each unit is a fraction of one kg, kept as numerator and denominator so that whole numbers of
	 * a unit convert without extra rounding noise. SI is the same as KG.
	 */
	public enum Unit {
		KG(1, 1),
		LB(45359237, 100000000),
		SI(1, 1);

		private final double kgNumerator;
		private final double kgDenominator;

		Unit(double kgNumerator, double kgDenominator) {
			this.kgNumerator = kgNumerator;
			this.kgDenominator = kgDenominator;
		}
	}

	private final double kg;

	private Weight(double kg) {
		// Adding 0.0 turns -0.0 into 0.0, so a negative zero equals ZERO.
		this.kg = kg + 0.0;
	}

	public static Weight from(double value, Unit unit) {
		return new Weight(value * unit.kgNumerator / unit.kgDenominator);
	}

	public double getIn(Unit unit) {
		return kg * unit.kgDenominator / unit.kgNumerator;
	}

	@Override
	public double asDouble() {
		return kg;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Weight && Double.compare(kg, ((Weight) o).kg) == 0;
	}

	@Override
	public int hashCode() {
		return Double.hashCode(kg);
	}

	/**
	 * The kg value without trailing zeros and the unit, e.g. "1.5 kg" or "0 kg", whatever the
	 * default locale.
	 */
	@Override
	public String toString() {
		if (Double.isNaN(kg) || Double.isInfinite(kg)) {
			return kg + " kg";
		}
		return BigDecimal.valueOf(kg).stripTrailingZeros().toPlainString() + " kg";
	}
}
