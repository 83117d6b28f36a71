/*
 * Configures a centre-of-gravity entry field so that any value beyond one metre either way, in the
 * user's current length unit, is rejected as an error, and so that the field formats numbers like
 * the length converter does.
 */
package com.ur.polyscope.payload.common.domain;

import com.ur.injection.HasKey;
import com.ur.polyscope.payload.InputViewConfigurator;
import com.ur.polyscope.payload.internal.TextResource;
import com.ur.polyscope.valueobjects.Length;
import com.ur.swing.InputView;
import com.ur.swing.validation.ValidationStrategy;

import javax.inject.Inject;

import static com.ur.polyscope.valueobjects.converters.UnitsValueConverterFactory.getLengthConverter;
import static com.ur.swing.validation.ValidationFactory.getRangeValidator;

@SuppressWarnings("UnusedDeclaration")
@HasKey("cog-input")
public class CogDistanceInputConfigurator implements InputViewConfigurator {

	private final TextResource translations;

	@Inject
	public CogDistanceInputConfigurator(TextResource translations) {
		this.translations = translations;
	}

	@Override
	public void configure(InputView entryField) {
		entryField.setErrorValidationStrategy(getValidator());
		entryField.setFormat(getLengthConverter().getFormat());
	}

	private ValidationStrategy getValidator() {
		String unit = getLengthConverter().getUnit();
		// One metre is converted into display units and parsed back, so the bounds match what the
		// user types; if that text were "1000", the range would be -1000 to 1000 and the message
		// would get "-1000", "1000" and the unit.
		String limitText = getLengthConverter().fromModel(Length.from(1.0, Length.Unit.M));
		double limit = Double.parseDouble(limitText);
		return getRangeValidator(-limit, limit, String.format(translations.cogDistanceError(), "-" + limitText, limitText, unit));
	}

}
