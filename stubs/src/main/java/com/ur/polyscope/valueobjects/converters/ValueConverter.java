package com.ur.polyscope.valueobjects.converters;

import com.ur.polyscope.valueobjects.NumberValue;
import com.ur.swing.validation.ValidationFactory;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Format;
import java.util.Locale;
import java.util.function.DoubleFunction;

/**
 * Stand-in for the host program: converts between a value object and the plain number shown for it
 * in one display unit, e.g. Length 0.05 m and "50" in mm.
 */
public final class ValueConverter<T extends NumberValue> {

	private final String unit;
	private final double unitsPerSi;
	private final int decimals;
	private final DoubleFunction<T> fromSi;

	/**
	 * @param unit       the display unit, e.g. "mm"
	 * @param unitsPerSi how many display units make one SI unit, e.g. 1000 for mm
	 * @param decimals   the number of decimals shown
	 * @param fromSi     builds the value object from an SI value
	 */
	ValueConverter(String unit, double unitsPerSi, int decimals, DoubleFunction<T> fromSi) {
		this.unit = unit;
		this.unitsPerSi = unitsPerSi;
		this.decimals = decimals;
		this.fromSi = fromSi;
	}

	public String getUnit() {
		return unit;
	}

	/**
	 * A new format on each call, as DecimalFormat is mutable. It rounds half up to the converter's
	 * decimals, drops trailing zeros and never groups digits, e.g. 1234.5 with one decimal gives
	 * "1234.5" in every locale.
	 */
	public Format getFormat() {
		DecimalFormat format = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ROOT));
		format.setMaximumFractionDigits(decimals);
		format.setGroupingUsed(false);
		format.setRoundingMode(RoundingMode.HALF_UP);
		return format;
	}

	/**
	 * The value in the display unit as plain text that Double.parseDouble reads, rounded like
	 * getFormat, e.g. Length 1 m gives "1000" and 0.05 m gives "50" when shown in mm.
	 */
	public String fromModel(T value) {
		double shown = value.asDouble() * unitsPerSi;
		return BigDecimal.valueOf(shown).setScale(decimals, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}

	/**
	 * Reads the number at the start of the text in the display unit. Unit text after the number is
	 * ignored, e.g. "50 mm" gives Length 0.05 m.
	 *
	 * @throws NumberFormatException when the text holds no finite number
	 */
	public T toModel(String text) {
		Double shown = ValidationFactory.readNumber(text);
		if (shown == null) {
			throw new NumberFormatException("Not a number: " + text);
		}
		return fromSi.apply(shown / unitsPerSi);
	}
}
