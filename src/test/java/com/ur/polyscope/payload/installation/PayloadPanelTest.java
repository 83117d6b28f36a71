package com.ur.polyscope.payload.installation;

import static org.junit.jupiter.api.Assertions.*;

import com.ur.polyscope.controllerinterface.ControllerInterface;
import com.ur.polyscope.payload.PayloadService;
import com.ur.polyscope.payload.common.*;
import com.ur.polyscope.payload.internal.*;
import com.ur.polyscope.valueobjects.*;
import com.ur.swing.extensible.FooterExtension;
import com.ur.swing.number.NumberField;
import java.awt.*;
import java.io.*;
import java.util.*;
import java.util.List;
import javax.swing.*;
import javax.vecmath.*;
import org.junit.jupiter.api.Test;
import standin.PayloadHost;

/**
 * The Initialize footer as the host shows it: the robot's active payload, choosing another one,
 * and editing the values that are sent to the controller.
 */
class PayloadPanelTest {

    @Test
    void footerShowsActivePayloadAndSendsEditedValues() throws Exception {
        var injector = PayloadHost.start();
        var service = injector.getInstance(PayloadService.class);
        var texts = injector.getInstance(TextResource.class);
        var a = service.addPayload("A", payload(1, 0.01));
        var b = service.addPayload("B", payload(2, 0.02));
        injector.getInstance(ControllerInterface.class)
                .runScript("set_target_payload(1, [0.01, 0.01, 0.01], [0, 0, 0, 0, 0, 0])");
        var host = new PayloadHost(injector);
        var footer = host.getExtensions(FooterExtension.class).iterator().next().createFooter();
        host.enterFooters();
        var all = collect(footer, new ArrayList<>());
        var named = new HashMap<>();
        all.forEach(c -> named.put(c.getName(), c));
        var explanation = (JLabel) all.stream().filter(JLabel.class::isInstance).findFirst().get();
        var fields = all.stream().filter(NumberField.class::isInstance).map(NumberField.class::cast).toList();
        var combo = (JComboBox<?>) named.get("SET_ACTIVE_PAYLOADPayloadPanel");
        var edit = (AbstractButton) named.get("EDIT_PAYLOAD.PayloadInitializationView");
        var cancel = (AbstractButton) named.get("CANCEL_EDIT_PAYLOAD.PayloadInitializationView");

        assertEquals("<html>" + texts.activePayloadExplanation() + "</html>", explanation.getText());
        assertSame(ImageResource.formWarning(), explanation.getIcon());
        assertSame(a, combo.getSelectedItem());
        assertEquals(List.of(a, b), List.of(combo.getItemAt(0), combo.getItemAt(1)));
        assertEquals(List.of(1.0, 0.01, 0.01, 0.01), values(fields));
        assertFalse(fields.get(0).isEnabled());

        combo.setSelectedItem(b);
        assertEquals(List.of(2.0, 0.02, 0.02, 0.02), values(fields));
        edit.doClick();
        assertTrue(fields.get(0).isEnabled() && fields.get(3).isEnabled() && cancel.isVisible());
        assertFalse(combo.isEnabled() || edit.isVisible());
        var out = System.out;
        var sent = new ByteArrayOutputStream();
        System.setOut(new PrintStream(sent, true));
        try {
            fields.get(0).setText("9");
            cancel.doClick();
            assertEquals("", sent.toString());
            assertEquals(List.of(2.0, 0.02, 0.02, 0.02), values(fields));
            assertFalse(fields.get(0).isEnabled());

            edit.doClick();
            fields.get(0).setText("2.5");
            fields.get(3).setText("40");
            fields.get(1).postActionEvent();
        } finally {
            System.setOut(out);
        }
        assertEquals("sec setToolPayload():\n  set_target_payload(2.5, [0.02,0.02,0.04], [0, 0, 0, 0 ,0, 0])\nend\n"
                + System.lineSeparator(), sent.toString());
        assertEquals(List.of(2.5, 0.02, 0.02, 0.04), values(fields));
        assertEquals(texts.customPayload(), ((JLabel) ((ListCellRenderer<Object>) combo.getRenderer())
                .getListCellRendererComponent(new JList<>(), combo.getSelectedItem(), 0, false, false)).getText());
    }

    private static BasicPayloadDomainComponent payload(double kg, double c) {
        return new BasicPayloadDomainComponent(Weight.from(kg, Weight.Unit.KG), new Vector3d(c, c, c), new Matrix3d());
    }

    private static List<Component> collect(Component c, List<Component> all) {
        all.add(c);
        for (Component each : ((Container) c).getComponents()) {
            collect(each, all);
        }
        return all;
    }

    private static List<Double> values(List<NumberField> fields) {
        return fields.stream().map(f -> ((NumberValue) f.getValue()).asDouble()).toList();
    }
}
