package com.ur.polyscope.valueobjects.converters;

import com.ur.polyscope.valueobjects.Length;
import com.ur.polyscope.valueobjects.MomentOfInertia;
import com.ur.polyscope.valueobjects.Weight;

import java.util.function.DoubleFunction;

/**
 * Stand-in for the host program: the converters for the display units. Lengths are shown in mm
 * with one decimal, masses in kg with three and moments of inertia in kg*m^2 with four, or six
 * when fine.
 */
public final class UnitsValueConverterFactory {

	private static final ValueConverter<Length> LENGTH = new ValueConverter<>("mm", 1000, 1, new DoubleFunction<Length>() {
		@Override
		public Length apply(double si) {
			return Length.from(si, Length.Unit.M);
		}
	});
	private static final ValueConverter<Weight> WEIGHT = new ValueConverter<>("kg", 1, 3, new DoubleFunction<Weight>() {
		@Override
		public Weight apply(double si) {
			return Weight.from(si, Weight.Unit.KG);
		}
	});
	private static final String INERTIA_UNIT = "kg\u00b7m\u00b2";
	private static final DoubleFunction<MomentOfInertia> KG_M2 = new DoubleFunction<MomentOfInertia>() {
		@Override
		public MomentOfInertia apply(double si) {
			return MomentOfInertia.create(si, MomentOfInertia.Unit.KG_M2);
		}
	};
	private static final ValueConverter<MomentOfInertia> INERTIA = new ValueConverter<>(INERTIA_UNIT, 1, 4, KG_M2);
	private static final ValueConverter<MomentOfInertia> FINE_INERTIA = new ValueConverter<>(INERTIA_UNIT, 1, 6, KG_M2);

	private UnitsValueConverterFactory() {
	}

	public static ValueConverter<Length> getLengthConverter() {
		return LENGTH;
	}

	public static ValueConverter<Weight> getWeightConverter() {
		return WEIGHT;
	}

	/**
	 * @param fine true for six decimals instead of four
	 */
	public static ValueConverter<MomentOfInertia> getMomentOfInertiaConverter(boolean fine) {
		return fine ? FINE_INERTIA : INERTIA;
	}
}
