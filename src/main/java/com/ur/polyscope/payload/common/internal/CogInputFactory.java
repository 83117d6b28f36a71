/*
 * Builds the three centre-of-gravity number fields, each using the length converter, the caller's
 * listener and the configurator injected under the name cog-input.
 */
package com.ur.polyscope.payload.common.internal;

import com.ur.polyscope.payload.InputViewConfigurator;
import com.ur.polyscope.valueobjects.converters.UnitsValueConverterFactory;
import com.ur.swing.ViewContext;
import com.ur.swing.WidgetFactory;
import com.ur.swing.number.NumberField;

import java.awt.event.ActionListener;

import javax.inject.Inject;
import javax.inject.Named;

public class CogInputFactory {
	private final WidgetFactory widgetFactory;
	private final InputViewConfigurator cogInputViewConfigurator;

	@Inject
	public CogInputFactory(ViewContext viewContext, @Named("cog-input") InputViewConfigurator cogInputViewConfigurator) {
		this.cogInputViewConfigurator = cogInputViewConfigurator;
		// One widget factory is made per instance and reused for every field it creates.
		widgetFactory = viewContext.createWidgetFactory();
	}

	public NumberField[] getEntryFields(ActionListener actionListener) {
		// PayloadDetailsView reads these three fields as X, Y and Z, in that order.
		NumberField[] cogFields = new NumberField[3];
		for (int i = 0; i < cogFields.length; i++) {
			cogFields[i] = widgetFactory.createNumberField(actionListener, UnitsValueConverterFactory.getLengthConverter(), false);
			cogInputViewConfigurator.configure(cogFields[i]);
		}
		return cogFields;
	}
}
