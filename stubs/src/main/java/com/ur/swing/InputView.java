package com.ur.swing;

import com.ur.swing.number.Mode;
import com.ur.swing.validation.ValidationStrategy;

import java.text.Format;

/**
 * Stand-in for the host program: an input field that an input configurator can set up with checks,
 * a number format and a number mode.
 */
public interface InputView {

	/**
	 * Text this strategy rejects is refused.
	 */
	void setErrorValidationStrategy(ValidationStrategy strategy);

	/**
	 * Text this strategy rejects is accepted, but with a warning.
	 */
	void setWarningValidationStrategy(ValidationStrategy strategy);

	/**
	 * Formats the numbers shown in the field.
	 */
	void setFormat(Format format);

	void setMode(Mode mode);
}
