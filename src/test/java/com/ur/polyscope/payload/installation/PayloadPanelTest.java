/*
 * Builds the Initialize footer of the payload bundle and reads its combo box, edit and cancel
 * buttons and four number fields: mass and the three centre-of-gravity coordinates. The robot's
 * payload is set by running a set_target_payload script. The footer then selects the installation
 * payload whose values match it. Edit unlocks the fields and locks the combo. Cancel puts the
 * shown values back. An action on a field sends a set_target_payload script, which is read from
 * the captured System.out.
 */
package com.ur.polyscope.payload.installation;

import com.google.inject.Injector;
import com.ur.polyscope.controllerinterface.ControllerInterface;
import com.ur.polyscope.payload.PayloadService;
import com.ur.polyscope.payload.common.BasicPayloadDomainComponent;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.payload.internal.TextResource;
import com.ur.polyscope.valueobjects.NumberValue;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.swing.extensible.FooterExtension;
import com.ur.swing.number.NumberField;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

import org.junit.jupiter.api.Test;

import standin.PayloadHost;

import static com.ur.polyscope.payload.SwingComponents.all;
import static com.ur.polyscope.payload.SwingComponents.find;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The Initialize footer as the host shows it: the robot's active payload, choosing another one,
 * and editing the values that are sent to the controller.
 */
class PayloadPanelTest {

    @Test
    void footerShowsActivePayloadAndSendsEditedValues() throws Exception {
        Injector injector = PayloadHost.start();
        PayloadService service = injector.getInstance(PayloadService.class);
        TextResource texts = injector.getInstance(TextResource.class);
        InstallationPayloadComponent a = service.addPayload("A", payload(1, 0.01));
        InstallationPayloadComponent b = service.addPayload("B", payload(2, 0.02));
        // The robot's payload is set to 1 kg with its centre of gravity at 0.01 m on each axis.
        // These are A's values, which is why the combo selects A.
        injector.getInstance(ControllerInterface.class)
                .runScript("set_target_payload(1, [0.01, 0.01, 0.01], [0, 0, 0, 0, 0, 0])");
        PayloadHost host = new PayloadHost(injector);
        JComponent footer = host.getExtensions(FooterExtension.class).iterator().next().createFooter();
        // Entering the footers makes the panel read the robot's payload again before its
        // components are checked.
        host.enterFooters();
        List<NumberField> fields = all(footer, NumberField.class);
        JComboBox<?> combo = (JComboBox<?>) find(footer, "SET_ACTIVE_PAYLOADPayloadPanel");
        AbstractButton edit = (AbstractButton) find(footer, "EDIT_PAYLOAD.PayloadInitializationView");
        AbstractButton cancel = (AbstractButton) find(footer, "CANCEL_EDIT_PAYLOAD.PayloadInitializationView");

        assertSame(a, combo.getSelectedItem());
        assertEquals(List.of(a, b), List.of(combo.getItemAt(0), combo.getItemAt(1)));
        assertEquals(List.of(1.0, 0.01, 0.01, 0.01), values(fields));
        // The fields stay read-only until Edit is pressed.
        assertFalse(fields.get(0).isEnabled());

        // Picking B in the combo shows B's values in the fields.
        combo.setSelectedItem(b);
        assertEquals(List.of(2.0, 0.02, 0.02, 0.02), values(fields));
        edit.doClick();
        assertTrue(fields.get(0).isEnabled() && fields.get(3).isEnabled() && cancel.isVisible());
        // While editing, the combo is disabled and the Edit button is hidden, so the selection
        // can't change under an edit.
        assertFalse(combo.isEnabled() || edit.isVisible());
        PrintStream out = System.out;
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        System.setOut(new PrintStream(sent, true));
        try {
            fields.get(0).setText("9");
            cancel.doClick();
            // Cancel discards the typed 9 without sending anything to the controller.
            assertEquals("", sent.toString());
            assertEquals(List.of(2.0, 0.02, 0.02, 0.02), values(fields));
            assertFalse(fields.get(0).isEnabled());

            edit.doClick();
            fields.get(0).setText("2.5");
            // Field 3 is CZ. The text is typed in millimetres, so 40 becomes 0.04 m in the sent
            // script and in the read-back values.
            fields.get(3).setText("40");
            // An action event on any field, here CX, sends the edited values.
            fields.get(1).postActionEvent();
        } finally {
            System.setOut(out);
        }
        // The script carries the edited mass and centre of gravity with all-zero inertia, wrapped
        // in a sec setToolPayload() block.
        assertEquals("sec setToolPayload():\n  set_target_payload(2.5, [0.02,0.02,0.04], [0, 0, 0, 0 ,0, 0])\nend\n"
                + System.lineSeparator(), sent.toString());
        assertEquals(List.of(2.5, 0.02, 0.02, 0.04), values(fields));
        // After the edit, the selected item is rendered with the custom-payload text instead of
        // B's name.
        assertEquals(texts.customPayload(), ((JLabel) ((ListCellRenderer<Object>) combo.getRenderer())
                .getListCellRendererComponent(new JList<>(), combo.getSelectedItem(), 0, false, false)).getText());
    }

    @Test
    void cancelRestoresTheReadingAndARemovedPayloadLeavesTheList() throws Exception {
        Injector injector = PayloadHost.start();
        PayloadService service = injector.getInstance(PayloadService.class);
        // The robot carries a payload with inertia, which the footer's reading leaves out.
        injector.getInstance(ControllerInterface.class)
                .runScript("set_target_payload(1, [0.01, 0.01, 0.01], [0.1, 0.1, 0.1, 0, 0, 0])");
        PayloadHost host = new PayloadHost(injector);
        JComponent footer = host.getExtensions(FooterExtension.class).iterator().next().createFooter();
        List<NumberField> fields = all(footer, NumberField.class);
        JComboBox<?> combo = (JComboBox<?>) find(footer, "SET_ACTIVE_PAYLOADPayloadPanel");

        ((AbstractButton) find(footer, "EDIT_PAYLOAD.PayloadInitializationView")).doClick();
        fields.get(0).setText("9");
        ((AbstractButton) find(footer, "CANCEL_EDIT_PAYLOAD.PayloadInitializationView")).doClick();
        // After Cancel the fields again show the robot's 1 kg and 0.01 m values. The robot's
        // inertia has no field here.
        assertEquals(List.of(1.0, 0.01, 0.01, 0.01), values(fields));
        assertFalse(fields.get(0).isEnabled());

        // Added after the list was built, shown as the active payload, then removed.
        InstallationPayloadComponent added = service.addPayload("Added", new BasicPayloadDomainComponent(
                Weight.from(1, Weight.Unit.KG), new Vector3d(0.01, 0.01, 0.01), new Matrix3d(0.1, 0, 0, 0, 0.1, 0, 0, 0, 0.1)));
        // Entering the footers again rebuilds the list, so the payload added since then can become
        // the selection.
        host.enterFooters();
        assertSame(added, combo.getSelectedItem());
        service.removePayload(added);
        host.enterFooters();
        // After the removal the list holds the first installation payload, followed by the
        // service's active payload.
        assertEquals(List.of(service.getAllPayloads().get(0), service.getActivePayload()),
                List.of(combo.getItemAt(0), combo.getItemAt(1)));
        // The removed payload is no longer among the items, so the list has exactly two entries.
        assertEquals(2, combo.getItemCount());
    }

    /**
     * Builds a payload of the given mass whose centre of gravity lies at c on all three axes, with
     * a zero inertia matrix.
     */
    private static BasicPayloadDomainComponent payload(double kg, double c) {
        return new BasicPayloadDomainComponent(Weight.from(kg, Weight.Unit.KG), new Vector3d(c, c, c), new Matrix3d());
    }

    /**
     * Reads each field's value rather than its text, so a centre of gravity typed as "40" reads
     * back as 0.04.
     */
    private static List<Double> values(List<NumberField> fields) {
        List<Double> values = new ArrayList<>();
        for (NumberField each : fields) {
            values.add(((NumberValue) each.getValue()).asDouble());
        }
        return values;
    }
}
