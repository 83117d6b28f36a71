/*
 * Shows the installation's active payload and lets the user edit a custom payload's mass and
 * centre of gravity, sending every change to the robot controller as a script. A payload arrives
 * through setDomain or through the embedded selection view's modify callback; both store it in
 * lastSelectedInstallationPayload, copy its values into the four number fields, and switch edit
 * mode on only when the payload has an empty name. In edit mode the number fields are enabled and
 * the selector is disabled. Committing any number field makes ActivePayloadControllerSender read
 * all four fields and run a set_target_payload script through the ControllerInterface.
 */
package com.ur.polyscope.payload.installation.domain;

import com.ur.injection.HasKey;
import com.ur.lang.Defense;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.application.ViewComponent;
import com.ur.polyscope.controllerinterface.ControllerInterface;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.payload.installation.internal.ActivePayloadExplanationFactory;
import com.ur.polyscope.payload.internal.ImageResource;
import com.ur.polyscope.payload.internal.TextResource;
import com.ur.polyscope.valueobjects.Length;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.polyscope.valueobjects.converters.UnitsValueConverterFactory;
import com.ur.swing.FormBuilder;
import com.ur.swing.ViewContext;
import com.ur.swing.WidgetFactory;
import com.ur.swing.number.NumberField;
import com.ur.util.logging.Log;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.inject.Inject;
import javax.inject.Named;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.vecmath.Vector3d;

import org.apache.commons.lang3.NotImplementedException;

@HasKey("payload-initialization")
public class PayloadInitializationView implements ViewComponent {

	private final JPanel parameterPanel = new JPanel();
	private final NumberField weightTextField;
	/**
	 * Always three fields: index 0, 1 and 2 hold the x, y and z coordinates of the centre of
	 * gravity, shown as CX, CY and CZ and filled from cog.x, cog.y and cog.z.
	 */
	private final NumberField[] cogTextFields;
	private final JButton cancelEditPayload;
	private final JButton editPayload;
	private final ControllerInterface controllerInterface;
	private final ViewComponent payloadSelectionView;
	private final JComponent payloadSelectionComponent;
	/**
	 * setDomain sets this to the payload it shows, and PayloadChanged to each selection that the
	 * selection view reports.
	 */
	private DomainComponent lastSelectedInstallationPayload;

	/**
	 * The class's simple name is appended so these component names stay distinct from the names
	 * other views give their buttons.
	 */
	private static final String CANCEL_EDIT_PAYLOAD = "CANCEL_EDIT_PAYLOAD." + PayloadInitializationView.class.getSimpleName();
	private static final String EDIT_PAYLOAD = "EDIT_PAYLOAD." + PayloadInitializationView.class.getSimpleName();

	@Inject
	public PayloadInitializationView(final ViewContext viewContext,
	                                 final ControllerInterface controllerInterface,
	                                 @Named("installation-payload-select") ViewComponent installationPayloadSelectionView) {
		this.controllerInterface = controllerInterface;

		WidgetFactory widgetFactory = viewContext.createWidgetFactory();
		TextResource textResource = viewContext.getTextResource(TextResource.class);

		payloadSelectionView = installationPayloadSelectionView;
		this.payloadSelectionComponent = payloadSelectionView.asComponent();

		cancelEditPayload = new JButton(ImageResource.gtkCancel());
		cancelEditPayload.setName(CANCEL_EDIT_PAYLOAD);
		cancelEditPayload.setPreferredSize(new Dimension(50, 32));
		cancelEditPayload.setFocusable(false);
		cancelEditPayload.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Cancel only resets the fields to the last shown payload. It sends nothing to
				// the controller, so values already sent stay active.
				enableEditInputs(false);
				setInputValues(lastSelectedInstallationPayload);
			}
		});

		editPayload = new JButton(ImageResource.rename());
		editPayload.setName(EDIT_PAYLOAD);
		editPayload.setPreferredSize(new Dimension(50, 32));
		editPayload.setFocusable(false);
		editPayload.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				enableParameterView(true);
				editPayload.setVisible(false);
				cancelEditPayload.setVisible(true);
			}
		});

		// One listener instance is shared by the mass field and all three coordinate fields, so
		// committing any one of them sends all four current values together.
		final ActionListener payloadUpdateAction = new ActivePayloadControllerSender();
		weightTextField = widgetFactory.createNumberField(payloadUpdateAction, UnitsValueConverterFactory.getWeightConverter());
		cogTextFields = new NumberField[3];
		for (int i = 0; i < cogTextFields.length; i++) {
			cogTextFields[i] = widgetFactory.createNumberField(payloadUpdateAction, UnitsValueConverterFactory.getLengthConverter());
			cogTextFields[i].setPreferredSize(new Dimension(80, 32));
		}

		JPanel parameterEditableView = viewContext.createFormBuilder()
				.componentWithLabel(textResource.payloadMass(), weightTextField)
				.end()
				.componentWithLabel("CX", cogTextFields[0])
				.componentWithLabel("CY", cogTextFields[1])
				.componentWithLabel("CZ", cogTextFields[2])
				.end()
				.groupColumns(2, 4, 6)
				.getPanel();

		JPanel parameterReadOnlyView = ActivePayloadExplanationFactory.getActivePayloadExplanation(textResource, viewContext);

		JPanel selectPayload = viewContext.createFormBuilder()
				.label(textResource.activePayload())
				.component(this.payloadSelectionComponent, FormBuilder.PanelConstraints.SPAN_2_COLUMNS)
				.component(editPayload)
				.component(cancelEditPayload)
				.groupColumns(1, 2)
				.groupColumns(3, 4)
				.getPanel();

		// Registered only after the buttons and number fields exist, because the callback writes
		// to them at once.
		payloadSelectionView.setModifyListener(new PayloadChanged());

		parameterPanel.setLayout(new BorderLayout());
		parameterPanel.add(parameterReadOnlyView, BorderLayout.PAGE_START);
		parameterPanel.add(selectPayload, BorderLayout.CENTER);
		parameterPanel.add(parameterEditableView, BorderLayout.PAGE_END);
		// No payload has been stored yet, so isCustomPayloadActive returns false and the view
		// starts read-only, with Edit shown and Cancel hidden.
		enableEditInputs(isCustomPayloadActive());
	}

	@Override
	public JComponent asComponent() {
		return parameterPanel;
	}

	@Override
	public void setModifyListener(ModifyListener modifyListener) {
		// This view raises no change notifications; it talks to the controller directly, so any
		// call here throws.
		throw new NotImplementedException("Notifications not supported");
	}

	@Override
	public void setDomain(DomainComponent activePayloadComponent) {
		Defense.notNull(activePayloadComponent);
		// Kept for cancel and the custom check; a selection that the view reports replaces it.
		lastSelectedInstallationPayload = activePayloadComponent;
		payloadSelectionView.setDomain(activePayloadComponent);
		setInputValues(activePayloadComponent);
		enableEditInputs(isCustomPayloadActive());
	}

	private void setInputValues(DomainComponent payloadComponent) {
		// The component must be an InstallationPayloadComponent, otherwise the cast throws
		// ClassCastException.
		InstallationPayloadComponent payload = (InstallationPayloadComponent) payloadComponent;

		weightTextField.setValue(payload.getMass());
		Vector3d cog = payload.getCenterOfGravity();
		// The centre-of-gravity vector is read as metres; the length converter then shows it in
		// the user's units.
		cogTextFields[0].setValue(Length.from(cog.x, Length.Unit.M));
		cogTextFields[1].setValue(Length.from(cog.y, Length.Unit.M));
		cogTextFields[2].setValue(Length.from(cog.z, Length.Unit.M));
	}

	private boolean isCustomPayloadActive() {
		InstallationPayloadComponent selectedItem = (InstallationPayloadComponent) lastSelectedInstallationPayload;

		// A payload with an empty name counts as the custom one. A null reference, as before the
		// first setDomain or selection, counts as not custom.
		return selectedItem != null && selectedItem.getName().isEmpty();
	}

	/**
	 * With true the inputs are enabled, the selector is disabled, Edit is hidden and Cancel is
	 * shown; false gives the reverse.
	 */
	private void enableEditInputs(boolean enable) {
		enableParameterView(enable);
		editPayload.setVisible(!enable);
		cancelEditPayload.setVisible(enable);
	}

	private void enableParameterView(boolean enable) {
		weightTextField.setEnabled(enable);
		cogTextFields[0].setEnabled(enable);
		cogTextFields[1].setEnabled(enable);
		cogTextFields[2].setEnabled(enable);
		// The selector is disabled while editing, so the shown payload cannot change while its
		// values are being typed in.
		payloadSelectionComponent.setEnabled(!enable);
	}

	private class PayloadChanged implements ModifyListener {
		@Override
		public void onModified(DomainComponent domainComponent) {
			lastSelectedInstallationPayload = domainComponent;
			cancelEditPayload.setEnabled(true);

			setInputValues(domainComponent);
			// Choosing the custom payload opens edit mode straight away; a named payload is shown
			// read-only until Edit is pressed.
			enableEditInputs(isCustomPayloadActive());
		}
	}

	private class ActivePayloadControllerSender implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Example: mass 1.5 with a centre of gravity of 0, 0, 0.05 m gives values {0.0, 0.0,
			// 0.05}, and the script line becomes set_target_payload(1.5, [0.0,0.0,0.05], [0, 0, 0,
			// 0 ,0, 0]).
			Weight weight = (Weight) weightTextField.getValue();
			final int len = cogTextFields.length;
			double[] values = new double[len];
			for (int i = 0; i < len; i++) {
				values[i] = ((Length) cogTextFields[i].getValue()).asDouble();
			}
			boolean status = sendSetToolPayload(weight.asDouble(), values);
			// A failed command is only logged. The fields keep the typed values and edit mode
			// stays as it is.
			if (!status) {
				Log.warning("Can't set active payload. Controller command failed.");
			}

		}

		private boolean sendSetToolPayload(double toolPayload, double[] cog) {
			// The doubles are joined into the script with Java's default string conversion, so a 0
			// is sent as 0.0. The third argument is a fixed list of six zeros.
			return controllerInterface.runScript("sec setToolPayload():\n" +
					"  set_target_payload(" + toolPayload + ", [" + cog[0] + "," + cog[1] + "," + cog[2] + "], [0, 0, 0, 0 ,0, 0])\n" +
					"end\n");
		}
	}
}
