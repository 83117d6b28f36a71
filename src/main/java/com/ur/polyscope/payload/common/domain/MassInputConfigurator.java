/*
 * Configures a payload mass entry field with an error and a warning validator from
 * PayloadValidation, the weight converter's number format, and positive-only entry.
 */
package com.ur.polyscope.payload.common.domain;

import com.ur.injection.HasKey;
import com.ur.polyscope.payload.InputViewConfigurator;
import com.ur.swing.InputView;
import com.ur.swing.number.Mode;
import com.ur.swing.validation.PayloadValidation;

import javax.inject.Inject;
import javax.inject.Provider;

import static com.ur.polyscope.valueobjects.converters.UnitsValueConverterFactory.getWeightConverter;

@SuppressWarnings("UnusedDeclaration")
@HasKey("mass-input")
public class MassInputConfigurator implements InputViewConfigurator {
	private final Provider<PayloadValidation> payloadValidationProvider;

	@Inject
	public MassInputConfigurator(Provider<PayloadValidation> payloadValidationProvider) {
		this.payloadValidationProvider = payloadValidationProvider;
	}

	@Override
	public void configure(InputView entryField) {
		// The provider is asked at configure time, once for each validator; the two strategies
		// differ only in the first flag, which is true for the error check and false for the
		// warning.
		entryField.setErrorValidationStrategy(payloadValidationProvider.get().getPayloadValidator(true, false));
		entryField.setWarningValidationStrategy(payloadValidationProvider.get().getPayloadValidator(false, false));
		entryField.setFormat(getWeightConverter().getFormat());
		entryField.setMode(Mode.PositiveNumbers);
	}

}
