/*
 * Drives the Set Payload program node through a started PayloadHost. Each test begins with an
 * installation payload named Tool, adds one node from the AddNodeStructure menu and opens its
 * card. The card's combo box, checkbox and number fields act as the user. The node's domain
 * component, ProgramPayloadService, the node label and host.play() show the outcome. The card's
 * components are fetched by enter, which must run again whenever the card is shown anew.
 */
package com.ur.polyscope.payload.program;

import com.google.inject.Injector;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.payload.PayloadService;
import com.ur.polyscope.payload.ProgramPayloadService;
import com.ur.polyscope.payload.common.BasicPayloadDomainComponent;
import com.ur.polyscope.payload.common.CustomPayloadComponent;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.payload.program.domain.PayloadNodeComponent;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.swing.number.NumberField;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.PayloadHost;

import static com.ur.polyscope.payload.SwingComponents.all;
import static com.ur.polyscope.payload.SwingComponents.find;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The Set Payload node as the program uses it: added from its menu entry, edited in its card,
 * labelled in the node list and written to the script on Play.
 */
class SetPayloadNodeTest {
    private PayloadHost host;
    private PayloadService payloads;
    private ProgramPayloadService programPayloads;
    private InstallationPayloadComponent tool;
    private Action add;
    private SetPayloadNode node;
    private SetPayloadCard card;
    private JComboBox<?> combo;
    /**
     * Number fields of the shown card, in the order all returns them; the asserted texts show
     * index 0 is the mass and 1 to 3 the CoG in millimetres.
     */
    private List<NumberField> fields;

    @BeforeEach
    void addNode() throws Exception {
        Injector injector = PayloadHost.start();
        host = new PayloadHost(injector);
        payloads = injector.getInstance(InstallationComponentLookup.class).getComponent(PayloadService.class);
        programPayloads = injector.getInstance(ProgramPayloadService.class);
        // The symmetric inertia matrix has diagonal 0.1, 0.2, 0.3 and off-diagonals Ixy 0.4, Ixz
        // 0.5, Iyz 0.6; the script lists Ixx, Iyy, Izz, Ixy, Ixz, Iyz, which gives the expected
        // 0.1 to 0.6 in order.
        tool = payloads.addPayload("Tool", new BasicPayloadDomainComponent(Weight.from(2.5, Weight.Unit.KG),
                new Vector3d(0.01, 0.02, 0.03), new Matrix3d(0.1, 0.4, 0.5, 0.4, 0.2, 0.6, 0.5, 0.6, 0.3)));
        // The first action of the AddNodeStructure menu is fired with a null event; the first test
        // asserts that it is the Set payload action.
        add = host.getMenuActions("AddNodeStructure").get(0);
        add.actionPerformed(null);
        host.refreshNodes();
        // The new node is read from the list only after refreshNodes, and it is expected at index
        // 0.
        node = (SetPayloadNode) host.getNodeList().getModel().getElementAt(0);
        enter();
    }

    /**
     * Shows the node's card again and fetches its components anew, so later lookups act on the
     * card last shown rather than an earlier one.
     */
    private void enter() {
        card = (SetPayloadCard) host.showCard(node);
        fields = all(card, NumberField.class);
        combo = (JComboBox<?>) find(card, "SET_ACTIVE_PAYLOADPayloadPanel");
    }

    @Test
    void chosenInstallationPayloadGivesLabelAndScript() {
        assertEquals("Set payload", add.getValue(Action.NAME));
        // The combo is given the InstallationPayloadComponent object itself, not its name.
        combo.setSelectedItem(tool);
        assertEquals("Tool", domain().getWorkpiecePayloadName());
        assertFalse(fields.get(0).isEnabled());
        // CoG 0.01, 0.02, 0.03 m shows as 10, 20, 30, in millimetres; the mass field is read-only
        // while an installation payload is chosen.
        assertEquals(List.of("2.5", "10", "20", "30"), List.of(fields.get(0).getText(), fields.get(1).getText(),
                fields.get(2).getText(), fields.get(3).getText()));
        assertEquals("Set payload Tool", node.toString());
        // The script keeps its decimal points where the locale writes a decimal comma.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("# 1: Set payload Tool\nset_target_payload(2.500000, [0.010000, 0.020000, 0.030000], "
                    + "[0.100000, 0.200000, 0.300000, 0.400000, 0.500000, 0.600000])\n", host.play());
        } finally {
            // Restores the default locale even when the assertion fails, so later tests don't run
            // with the German default.
            Locale.setDefault(locale);
        }
    }

    @Test
    void customTickEditsAndUntick() {
        combo.setSelectedItem(tool);
        // The first checkbox on the card is taken to be the custom tick.
        JCheckBox custom = all(card, JCheckBox.class).get(0);
        custom.doClick();
        // Ticking creates a custom payload with zero mass and clears the installation name; its id
        // is kept to look it up, and later to check it is gone.
        UUID id = domain().getCustomWorkpiecePayloadId();
        assertNull(domain().getWorkpiecePayloadName());
        assertEquals(Weight.ZERO, programPayloads.getPayload(id).getMass());
        assertTrue(fields.get(0).isEnabled());
        assertFalse(combo.isEnabled());

        // Mass in kg, CoG x in mm, then Ixy, Ixz and Iyz in kg·m².
        type(0, "2");
        // 50 mm typed as CoG x is stored as 0.05 m.
        type(1, "50");
        type(5, "0.4");
        type(7, "0.5");
        type(9, "0.6");
        CustomPayloadComponent payload = programPayloads.getPayload(id);
        assertEquals(Weight.from(2, Weight.Unit.KG), payload.getMass());
        assertEquals(new Vector3d(0.05, 0, 0), payload.getCenterOfGravity());
        // The diagonal fields were never typed, so Ixx, Iyy and Izz stay 0.
        assertEquals(new Matrix3d(0, 0.4, 0.5, 0.4, 0, 0.6, 0.5, 0.6, 0), payload.getInertiaMatrix());
        // The label gives the mass in kg and the CoG in metres with two decimals.
        assertEquals("Set payload 2 kg CoG=[0.05m, 0.00m, 0.00m]", node.toString());
        assertTrue(host.play().endsWith("\nset_target_payload(2.000000, [0.050000, 0.000000, 0.000000], "
                + "[0.000000, 0.000000, 0.000000, 0.400000, 0.500000, 0.600000])\n"));

        // Unticking removes the custom payload and restores the earlier installation name, Tool.
        custom.doClick();
        assertNull(programPayloads.getPayload(id));
        assertEquals("Tool", domain().getWorkpiecePayloadName());
        assertFalse(fields.get(0).isEnabled());
        assertTrue(combo.isEnabled());
    }

    @Test
    void nothingChosenOrNameGoneIsUndefined() {
        assertTrue(node.isUndefined());
        assertEquals("Set payload", node.toString());
        combo.setSelectedItem(tool);
        payloads.addPayload("Other");
        // Once Tool is removed, the node's chosen name matches no installation payload, so the
        // node counts as undefined again.
        payloads.removePayload(tool);
        assertTrue(node.isUndefined());
        assertEquals("Set payload", node.toString());
        // Play writes no script while a node is undefined; the status names the node by its
        // position, 1.
        assertNull(host.play());
        assertTrue(host.getStatus().contains("node 1 (Set payload) is undefined"));
        // Entered again, the card shows the details read-only, as for any installation name.
        enter();
        assertFalse(fields.get(0).isEnabled());
    }

    private PayloadNodeComponent domain() {
        return (PayloadNodeComponent) node.getPayloadNodeDomain();
    }

    /**
     * postActionEvent fires the field's action, as pressing Enter would, after setText has changed
     * the text.
     */
    private void type(int field, String text) {
        fields.get(field).setText(text);
        fields.get(field).postActionEvent();
    }
}
