/*
 * Opens the installation's Payload configuration tab after storing a payload named "Box", and
 * collects its ten number fields in screen order. It then checks that the fields show Box's values
 * converted to display units. Each entry is typed and confirmed through enter(), which returns the
 * field's tooltip message. The test reads Box back from PayloadService to see whether the entry
 * was stored. Rejected entries must leave the very same payload object in place, while accepted
 * ones replace it with the edited value.
 */
package com.ur.polyscope.payload.common.view;

import com.google.inject.Injector;
import com.ur.injection.Builder;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.payload.PayloadService;
import com.ur.polyscope.payload.common.BasicPayloadDomainComponent;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.payload.installation.InstallationPayloadConfigurationTab;
import com.ur.polyscope.payload.internal.TextResource;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.swing.number.NumberField;
import com.ur.swing.validation.PayloadValidation;

import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.PayloadHost;

import static com.ur.polyscope.payload.SwingComponents.all;
import static com.ur.polyscope.valueobjects.converters.UnitsValueConverterFactory.getMomentOfInertiaConverter;
import static org.junit.jupiter.api.Assertions.*;

/**
 * Tests the payload details on the installation's Payload screen: the selected payload's values in
 * display units, and the checks that decide which entries reach PayloadService.
 */
class PayloadDetailsViewTest {
	/**
	 * A symmetric inertia matrix with a different value in each of the six terms, so each inertia
	 * field can be matched to exactly one term: Ixx 0.01, Ixy 0.002, Ixz 0.003, Iyy 0.02, Iyz
	 * 0.004, Izz 0.03.
	 */
	private static final Matrix3d INERTIA = new Matrix3d(0.01, 0.002, 0.003, 0.002, 0.02, 0.004, 0.003, 0.004, 0.03);

	private PayloadService service;
	private TextResource text;
	/**
	 * In screen order: mass, CX, CY, CZ, Ixx, Ixy, Iyy, Ixz, Izz, Iyz.
	 */
	private List<NumberField> fields;

	@BeforeEach
	void openScreen() throws Exception {
		Injector injector = PayloadHost.start();
		service = injector.getInstance(InstallationComponentLookup.class).getComponent(PayloadService.class);
		text = injector.getInstance(TextResource.class);
		// Box is stored before the tab is built, and the tab then shows it. Its centre of gravity,
		// given in metres, appears in millimetres: 0.05 m becomes "50" and -0.2 m becomes "-200".
		service.addPayload("Box", new BasicPayloadDomainComponent(Weight.from(1.5, Weight.Unit.KG), new Vector3d(0.05, 0, -0.2), INERTIA));
		// The fields are taken in component-tree order, which is the order the field comment above
		// lists.
		fields = all(injector.getInstance(Builder.class).get(InstallationPayloadConfigurationTab.class), NumberField.class);
	}

	@Test
	void showsThePayloadAndStoresEachEditedTermInPlace() {
		// Each inertia field shows its number followed by a space and the unit of the
		// moment-of-inertia converter.
		String unit = " " + getMomentOfInertiaConverter(true).getUnit();
		List<String> shown = new ArrayList<>();
		for (NumberField each : fields) {
			shown.add(each.getText());
		}
		assertEquals(List.of("1.5", "50", "0", "-200", "0.01" + unit, "0.002" + unit, "0.02" + unit, "0.003" + unit, "0.03" + unit, "0.004" + unit),
				shown);
		// Field 2 is CY. Entering 250 mm is stored as 0.25 m, while CX and CZ keep their values.
		enter(2, "250");
		assertEquals(new Vector3d(0.05, 0.25, -0.2), box().getCenterOfGravity());
		// Field 7 is Ixz. The edit must set both m02 and m20, so the stored matrix stays
		// symmetric.
		enter(7, "0.5");
		Matrix3d inertia = new Matrix3d(INERTIA);
		inertia.m02 = inertia.m20 = 0.5;
		assertEquals(inertia, box().getInertiaMatrix());
		// Editing the centre of gravity and the inertia must leave the mass unchanged.
		assertEquals(Weight.from(1.5, Weight.Unit.KG), box().getMass());
	}

	@Test
	void refusesOutOfRangeEntriesAndKeepsTheWarningOfAnAcceptedOne() {
		InstallationPayloadComponent before = box();
		// Field 1 is CX. 1001 mm lies just past the ±1000 mm range that the message names.
		assertEquals(String.format(text.cogDistanceError(), "-1000", "1000", "mm"), enter(1, "1001"));
		assertEquals(text.inertiaTermOutOfRange(), enter(4, "-134"));
		// A negative mass only has to produce some message; its text is not checked.
		assertNotNull(enter(0, "-1"));
		assertEquals(new PayloadValidation().getPayloadValidator(true, false).getErrorMessage("6"), enter(0, "6"));
		// None of the four refused entries replaced the stored payload object.
		assertSame(before, box());
		// -1000 mm is exactly the range bound, so it is accepted and stored as -1.0 m.
		enter(1, "-1000");
		assertEquals(-1.0, box().getCenterOfGravity().x);
		// An Ixx of 2 is stored even though the field warns that it is probably wrong.
		assertEquals(text.inertiaTermProbablyWrong(), enter(4, "2"));
		assertEquals(2.0, box().getInertiaMatrix().m00);
		assertNull(enter(4, "0.5"));
		assertEquals(new PayloadValidation().getPayloadValidator(false, false).getErrorMessage("4.8"), enter(0, "4.8"));
	}

	/**
	 * Types into a field and presses Enter; returns the message the field shows once the screen
	 * has shown the stored value again.
	 */
	private String enter(int field, String number) {
		// postActionEvent fires the field's action listeners as pressing Enter would. The tooltip
		// is read only after those listeners have run.
		NumberField input = fields.get(field);
		input.setText(number);
		input.postActionEvent();
		return input.getToolTipText();
	}

	private InstallationPayloadComponent box() {
		return service.getPayloadByName("Box");
	}
}
