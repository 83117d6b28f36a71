/*
 * Shows and edits one payload's mass, centre of gravity and inertia matrix in a form of ten number
 * fields. setDomain copies the payload into the fields, wrapping metres and kg·m² values as field
 * values. Edits come back through one shared listener, which rebuilds the changed part, replaces
 * the held payload with what its setter returns and reports the result to the modify listener.
 * setReadOnly switches all the fields on or off together.
 */
package com.ur.polyscope.payload.common.view;

import com.ur.injection.HasKey;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.application.ViewComponent;
import com.ur.polyscope.payload.common.BasicPayloadDomainComponent;
import com.ur.polyscope.payload.common.internal.CogInputFactory;
import com.ur.polyscope.payload.common.internal.MomentOfInertiaInputFactory;
import com.ur.polyscope.payload.common.internal.WeightInputFactory;
import com.ur.polyscope.payload.internal.TextResource;
import com.ur.polyscope.valueobjects.Length;
import com.ur.polyscope.valueobjects.MomentOfInertia;
import com.ur.polyscope.valueobjects.NumberValue;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.swing.ViewContext;
import com.ur.swing.number.NumberField;
import com.ur.util.ArrayUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.inject.Inject;
import javax.swing.JComponent;
import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

@SuppressWarnings("UnusedDeclaration")
@HasKey("payload-custom")
public class PayloadDetailsView implements ViewComponent {
	private final NumberField weightTextField;
	private final NumberField[] cogTextFields;
	private final NumberField[] inertiaMatrixFields;

	private final JComponent content;
	/**
	 * Holds the current payload; each edit replaces it with the object the setter returns, and
	 * setDomain has to run before any edit because the listener reads this field.
	 */
	private BasicPayloadDomainComponent payloadComponent;
	private ModifyListener modifyListener;

	@Inject
	public PayloadDetailsView(
			ViewContext viewContext,
			WeightInputFactory weightInputFactory,
			CogInputFactory cogInputFactory,
			MomentOfInertiaInputFactory momentOfInertiaInputFactory) {

		TextResource translations = viewContext.getTextResource(TextResource.class);
		// One listener serves all ten fields and tells them apart by the event source.
		ActionListener listener = new PayloadUpdater();

		weightTextField = weightInputFactory.getEntryField(listener);
		cogTextFields = cogInputFactory.getEntryFields(listener);
		inertiaMatrixFields = momentOfInertiaInputFactory.getEntryFields(listener);


		content = viewContext.createFormBuilder()
				.label(translations.payloadMass())
				.component(weightTextField).end(2)

				.label(translations.payloadCogSection()).end()
				.componentWithLabel("CX", cogTextFields[0]).end()
				.componentWithLabel("CY", cogTextFields[1]).end()
				.componentWithLabel("CZ", cogTextFields[2]).end(2)

				.label(translations.payloadInertiaMatrixSection()).end()
				.label("Ixx").component(inertiaMatrixFields[0]).spacer().componentWithLabel("Ixy", inertiaMatrixFields[3]).end()
				.label("Iyy").component(inertiaMatrixFields[1]).spacer().componentWithLabel("Ixz", inertiaMatrixFields[5]).end()
				.label("Izz").component(inertiaMatrixFields[2]).spacer().componentWithLabel("Iyz", inertiaMatrixFields[4]).end()
				.groupColumns(2, 4)
				.getPanel();
	}

	@Override
	public JComponent asComponent() {
		return content;
	}

	@Override
	public void setModifyListener(ModifyListener modifyListener) {
		this.modifyListener = modifyListener;
	}

	/**
	 * Enables or disables all ten fields together; their values are kept.
	 */
	public void setReadOnly(boolean readOnly) {
		weightTextField.setEnabled(!readOnly);
		for (NumberField cogTextField : cogTextFields) {
			cogTextField.setEnabled(!readOnly);
		}
		for (NumberField inertiaMatrixField : inertiaMatrixFields) {
			inertiaMatrixField.setEnabled(!readOnly);
		}
	}

	@Override
	public void setDomain(DomainComponent domainComponent) {
		// A null domain shows the zero payload, so payloadComponent is never left null after this
		// call.
		if (domainComponent == null) domainComponent = BasicPayloadDomainComponent.ZERO_PAYLOAD;
		this.payloadComponent = (BasicPayloadDomainComponent) domainComponent;

		weightTextField.setValue(payloadComponent.getMass());

		Vector3d cog = payloadComponent.getCenterOfGravity();
		cogTextFields[0].setValue(Length.from(cog.x, Length.Unit.M));
		cogTextFields[1].setValue(Length.from(cog.y, Length.Unit.M));
		cogTextFields[2].setValue(Length.from(cog.z, Length.Unit.M));

		Matrix3d inertia = payloadComponent.getInertiaMatrix();
		inertiaMatrixFields[0].setValue(MomentOfInertia.create(inertia.m00, MomentOfInertia.Unit.KG_M2));
		inertiaMatrixFields[1].setValue(MomentOfInertia.create(inertia.m11, MomentOfInertia.Unit.KG_M2));
		inertiaMatrixFields[2].setValue(MomentOfInertia.create(inertia.m22, MomentOfInertia.Unit.KG_M2));
		// The off-diagonal fields take m01, m12 and m20 into indices 3, 4 and 5, the same
		// positions the listener reads back.
		inertiaMatrixFields[3].setValue(MomentOfInertia.create(inertia.m01, MomentOfInertia.Unit.KG_M2));
		inertiaMatrixFields[5].setValue(MomentOfInertia.create(inertia.m20, MomentOfInertia.Unit.KG_M2));
		inertiaMatrixFields[4].setValue(MomentOfInertia.create(inertia.m12, MomentOfInertia.Unit.KG_M2));
	}

	private class PayloadUpdater implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent actionEvent) {
			// Kept so the method can tell whether a branch replaced the payload.
			BasicPayloadDomainComponent oldPayloadComponent = payloadComponent;
			if (actionEvent.getSource() == weightTextField) {
				Weight mass = (Weight) weightTextField.getValue();
				payloadComponent = payloadComponent.setPayload(mass);

			} else if (ArrayUtils.contains(actionEvent.getSource(), cogTextFields)) {
				int len = cogTextFields.length;
				double[] values = new double[len];
				for (int i = 0; i < len; i++) {
					values[i] = ((NumberValue) cogTextFields[i].getValue()).asDouble();
				}
				Vector3d updatedCog = new Vector3d(values);

				payloadComponent = payloadComponent.setCenterOfGravity(updatedCog);

			} else if (ArrayUtils.contains(actionEvent.getSource(), inertiaMatrixFields)) {
				// In the same way, all six inertia fields are reread whenever one of them changes.
				int len = inertiaMatrixFields.length;
				double[] iValue = new double[len];
				for (int i = 0; i < len; i++) {
					iValue[i] = ((NumberValue) inertiaMatrixFields[i].getValue()).asDouble();
				}

				// The six values fill a symmetric matrix; for example, Ixx=1, Iyy=2, Izz=3,
				// Ixy=0.1, Iyz=0.2 and Ixz=0.3 give the rows (1, 0.1, 0.3), (0.1, 2, 0.2) and
				// (0.3, 0.2, 3).
				Matrix3d updatedInertia = new Matrix3d(
						iValue[0],
						iValue[3],
						iValue[5],

						iValue[3],
						iValue[1],
						iValue[4],

						iValue[5],
						iValue[4],
						iValue[2]);

				payloadComponent = payloadComponent.setInertiaMatrix(updatedInertia);
			}
			// The comparison is by reference, so the listener is told only when a setter returned
			// a different object, and an event from none of the known fields reports nothing.
			if (payloadComponent != oldPayloadComponent && modifyListener != null) {
				modifyListener.onModified(payloadComponent);
			}
		}
	}
}
