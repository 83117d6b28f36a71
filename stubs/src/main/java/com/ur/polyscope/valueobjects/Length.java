package com.ur.polyscope.valueobjects;

/**
 * Stand-in for the host program: an immutable length, kept in metres. Two lengths are equal only
 * when their metre values are exactly equal.
 */
public final class Length implements NumberValue {

	/**
	 * Each unit is a fraction of one metre, kept as numerator and denominator, e.g. 1 in is
	 * 254/10000 m.
	 */
	public enum Unit {
		M(1, 1),
		MM(1, 1000),
		IN(254, 10000);

		private final double metreNumerator;
		private final double metreDenominator;

		Unit(double metreNumerator, double metreDenominator) {
			this.metreNumerator = metreNumerator;
			this.metreDenominator = metreDenominator;
		}
	}

	private final double metres;

	private Length(double metres) {
		this.metres = metres + 0.0;
	}

	public static Length from(double value, Unit unit) {
		return new Length(value * unit.metreNumerator / unit.metreDenominator);
	}

	public double getIn(Unit unit) {
		return metres * unit.metreDenominator / unit.metreNumerator;
	}

	@Override
	public double asDouble() {
		return metres;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Length && Double.compare(metres, ((Length) o).metres) == 0;
	}

	@Override
	public int hashCode() {
		return Double.hashCode(metres);
	}
}
