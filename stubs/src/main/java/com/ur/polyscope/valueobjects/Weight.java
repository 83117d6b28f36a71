package com.ur.polyscope.valueobjects;

import java.math.BigDecimal;

/**
 * Stand-in for the host program: an immutable mass, kept in kg. Two weights are equal only when
 * their kg values are exactly equal.
 */
public final class Weight implements NumberValue {

	public static final Weight ZERO = from(0.0, Unit.KG);

	/**
	 * The bundle asks for kg or for the SI unit, which is kg too.
	 */
	public enum Unit {
		KG,
		SI
	}

	private final double kg;

	private Weight(double kg) {
		// Adding 0.0 turns -0.0 into 0.0, so a negative zero equals ZERO.
		this.kg = kg + 0.0;
	}

	public static Weight from(double value, Unit unit) {
		return new Weight(value);
	}

	public double getIn(Unit unit) {
		return kg;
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
		return BigDecimal.valueOf(kg).stripTrailingZeros().toPlainString() + " kg";
	}
}
