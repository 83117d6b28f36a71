package com.ur.swing.number;

import com.ur.polyscope.valueobjects.NumberValue;
import com.ur.polyscope.valueobjects.converters.ValueConverter;
import com.ur.swing.InputView;
import com.ur.swing.validation.ValidationFactory;
import com.ur.swing.validation.ValidationStrategy;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.text.Format;

import javax.swing.JTextField;

/**
 * Stand-in for the host program: a text field for one value object, shown as a number in the
 * converter's unit. Enter checks the text first: an error shows its message, puts back the text
 * last shown or accepted and fires nothing, as the host's keypad never hands refused text on; a
 * warning shows its message and the listener still hears the action, and clean text clears any
 * message. A message is shown as the tool tip, with the text coloured red for an error and orange
 * for a warning.
 */
public class NumberField extends JTextField implements InputView {

	private static final Color ERROR_COLOR = Color.RED;
	private static final Color WARNING_COLOR = new Color(230, 130, 0);

	private final ValueConverter<? extends NumberValue> converter;
	private final boolean showUnit;
	private final Color normalColor;
	private ValidationStrategy errorStrategy;
	private ValidationStrategy warningStrategy;
	private Format format;
	private Mode mode = Mode.AllNumbers;
	private String acceptedText = "";

	/**
	 * @param listener  hears each accepted Enter, with this field as the event source
	 * @param showUnit  true to show the unit after the number, e.g. "50 mm"
	 */
	public NumberField(ActionListener listener, ValueConverter<? extends NumberValue> converter, boolean showUnit) {
		super(6);
		this.converter = converter;
		this.showUnit = showUnit;
		this.normalColor = getForeground();
		// Added as the field's own listener, so Enter reaches it through postActionEvent and
		// fireActionPerformed below.
		if (listener != null) {
			addActionListener(listener);
		}
	}

	@Override
	public void setErrorValidationStrategy(ValidationStrategy strategy) {
		this.errorStrategy = strategy;
	}

	@Override
	public void setWarningValidationStrategy(ValidationStrategy strategy) {
		this.warningStrategy = strategy;
	}

	@Override
	public void setFormat(Format format) {
		this.format = format;
	}

	@Override
	public void setMode(Mode mode) {
		this.mode = mode == null ? Mode.AllNumbers : mode;
	}

	/**
	 * Shows a value object as its number in the converter's unit, formatted with the format set, if
	 * any. null empties the field. A message is cleared when the shown number changes, so the value a
	 * view shows again after an accepted Enter keeps its warning, with or without its unit.
	 */
	public void setValue(Object value) {
		String text = "";
		if (value != null) {
			@SuppressWarnings("unchecked")
			String number = ((ValueConverter<NumberValue>) converter).fromModel((NumberValue) value);
			if (format != null) {
				number = format.format(Double.parseDouble(number));
			}
			text = showUnit ? number + " " + converter.getUnit() : number;
		}
		Double shown = ValidationFactory.readNumber(text);
		if (shown == null || !shown.equals(ValidationFactory.readNumber(acceptedText))) {
			showMessage(null, normalColor);
		}
		setText(text);
		acceptedText = text;
	}

	/**
	 * The value object the converter reads from the current text, or null when the text holds no
	 * number.
	 */
	public Object getValue() {
		return readValue(getText());
	}

	/**
	 * Checks the text before the listeners hear the action. Refused text fires nothing.
	 */
	@Override
	protected void fireActionPerformed() {
		String text = getText();
		String error = getError(text);
		if (error != null) {
			setText(acceptedText);
			showMessage(error, ERROR_COLOR);
			return;
		}
		acceptedText = text;
		if (warningStrategy != null && !warningStrategy.isValid(text)) {
			showMessage(warningStrategy.getErrorMessage(text), WARNING_COLOR);
		} else {
			showMessage(null, normalColor);
		}
		super.fireActionPerformed();
	}

	/**
	 * The reason to refuse the text, or null to accept it.
	 */
	private String getError(String text) {
		NumberValue value = readValue(text);
		if (value == null) {
			return "Enter a number.";
		}
		if (errorStrategy != null && !errorStrategy.isValid(text)) {
			return errorStrategy.getErrorMessage(text);
		}
		if (mode == Mode.PositiveNumbers && value.asDouble() < 0) {
			return "Enter a number that is not negative.";
		}
		return null;
	}

	private NumberValue readValue(String text) {
		try {
			return converter.toModel(text);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private void showMessage(String message, Color color) {
		setToolTipText(message);
		setForeground(color);
	}
}
