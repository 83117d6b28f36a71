/*
 * Builds the single payload mass number field with the weight converter and the caller's listener,
 * applies the configurator injected under the name mass-input, then fixes the field's preferred
 * size.
 */
package com.ur.polyscope.payload.common.internal;

import com.ur.polyscope.payload.InputViewConfigurator;
import com.ur.swing.ViewContext;
import com.ur.swing.WidgetFactory;
import com.ur.swing.number.NumberField;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.inject.Inject;
import javax.inject.Named;

import static com.ur.polyscope.valueobjects.converters.UnitsValueConverterFactory.getWeightConverter;

public class WeightInputFactory {
	private final WidgetFactory widgetFactory;
	private final InputViewConfigurator weightInputViewConfigurator;

	@Inject
	public WeightInputFactory(ViewContext viewContext,
	                          @Named("mass-input") InputViewConfigurator weightInputViewConfigurator) {
		this.weightInputViewConfigurator = weightInputViewConfigurator;
		// The widget factory is taken from the view context once, at construction.
		widgetFactory = viewContext.createWidgetFactory();
	}

	public NumberField getEntryField(ActionListener actionListener) {
		final NumberField weightField = widgetFactory.createNumberField(actionListener, getWeightConverter(), false);
		weightInputViewConfigurator.configure(weightField);
		// The 80 by 28 preferred size is set last, after the configurator has applied its
		// validators, format and mode.
		weightField.setPreferredSize(new Dimension(80, 28));
		return weightField;
	}
}
