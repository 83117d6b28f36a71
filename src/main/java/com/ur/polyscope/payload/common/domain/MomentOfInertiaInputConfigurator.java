/*
 * Configures each inertia matrix entry field with two nested range checks and the
 * moment-of-inertia number format.
 */
package com.ur.polyscope.payload.common.domain;

import com.ur.injection.HasKey;
import com.ur.polyscope.payload.InputViewConfigurator;
import com.ur.polyscope.payload.internal.TextResource;
import com.ur.swing.InputView;
import com.ur.swing.validation.ValidationStrategy;

import javax.inject.Inject;

import static com.ur.polyscope.valueobjects.converters.UnitsValueConverterFactory.getMomentOfInertiaConverter;
import static com.ur.swing.validation.ValidationFactory.getRangeValidator;

@SuppressWarnings("UnusedDeclaration")
@HasKey("momentofinertia-input")
public class MomentOfInertiaInputConfigurator implements InputViewConfigurator {

	private final TextResource translations;

	@Inject
	public MomentOfInertiaInputConfigurator(TextResource translations) {
		this.translations = translations;
	}

	@Override
	public void configure(InputView entryField) {
		// The limits are plain numbers checked against the field value: beyond plus or minus 133
		// is an error, while a value inside that but beyond plus or minus 1.5 only warns, so 2.0
		// passes the error check and shows the probably-wrong warning.
		ValidationStrategy inertiaLimitValidator = getRangeValidator(-133.0, 133.0, translations.inertiaTermOutOfRange());
		entryField.setErrorValidationStrategy(inertiaLimitValidator);
		ValidationStrategy inertiaSuspiciousValidator = getRangeValidator(-1.5, 1.5, translations.inertiaTermProbablyWrong());
		entryField.setWarningValidationStrategy(inertiaSuspiciousValidator);

		// The true flag matches the converter that MomentOfInertiaInputFactory creates these
		// fields with.
		entryField.setFormat(getMomentOfInertiaConverter(true).getFormat());
	}
}
