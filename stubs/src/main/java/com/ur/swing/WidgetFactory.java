package com.ur.swing;

import com.ur.polyscope.valueobjects.NumberValue;
import com.ur.polyscope.valueobjects.converters.ValueConverter;
import com.ur.swing.number.NumberField;

import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

/**
 * Stand-in for the host program: creates the plain Swing widgets of a view.
 */
public class WidgetFactory {

	/**
	 * A number field that shows the unit after the number.
	 */
	public NumberField createNumberField(ActionListener listener, ValueConverter<? extends NumberValue> converter) {
		return createNumberField(listener, converter, true);
	}

	public NumberField createNumberField(ActionListener listener, ValueConverter<? extends NumberValue> converter,
	                                     boolean showUnit) {
		return new NumberField(listener, converter, showUnit);
	}

	/**
	 * An empty combo box. The caller sets the model.
	 */
	public <E> JComboBox<E> createComboBox() {
		return new JComboBox<>();
	}

	public JCheckBox createCheckBox(String text) {
		return new JCheckBox(text);
	}
}
