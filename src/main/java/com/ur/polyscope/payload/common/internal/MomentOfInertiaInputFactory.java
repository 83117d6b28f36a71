/*
 * Builds the six moment-of-inertia number fields, each with the moment-of-inertia converter, the
 * caller's listener and the configurator injected under the name momentofinertia-input.
 */
package com.ur.polyscope.payload.common.internal;

import com.ur.polyscope.payload.InputViewConfigurator;
import com.ur.swing.ViewContext;
import com.ur.swing.WidgetFactory;
import com.ur.swing.number.NumberField;

import java.awt.event.ActionListener;

import javax.inject.Inject;
import javax.inject.Named;

import static com.ur.polyscope.valueobjects.converters.UnitsValueConverterFactory.getMomentOfInertiaConverter;

public class MomentOfInertiaInputFactory {
	private final WidgetFactory widgetFactory;
	private final InputViewConfigurator moiInputViewConfigurator;

	@Inject
	public MomentOfInertiaInputFactory(ViewContext viewContext, @Named("momentofinertia-input") InputViewConfigurator moiInputViewConfigurator) {
		this.moiInputViewConfigurator = moiInputViewConfigurator;
		widgetFactory = viewContext.createWidgetFactory();
	}

	public NumberField[] getEntryFields(ActionListener actionListener) {
		// Six fields cover the independent terms of a symmetric 3x3 matrix; PayloadDetailsView
		// treats indices 0 to 2 as Ixx, Iyy and Izz, and 3, 4 and 5 as Ixy, Iyz and Ixz.
		NumberField[] inertiaMatrixFields = new NumberField[6];
		for (int i = 0; i < inertiaMatrixFields.length; i++) {
			// This uses the two-argument createNumberField, unlike the weight and cog factories,
			// which pass an extra false.
			inertiaMatrixFields[i] = widgetFactory.createNumberField(actionListener, getMomentOfInertiaConverter(true));
			moiInputViewConfigurator.configure(inertiaMatrixFields[i]);
		}
		return inertiaMatrixFields;
	}
}
