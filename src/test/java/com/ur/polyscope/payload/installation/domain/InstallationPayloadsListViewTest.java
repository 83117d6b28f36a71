/*
 * Opens the installation's Payload screen through the first InstallationMenu action. It finds the
 * combo box and buttons by component name, and drives adding, renaming, editing, applying as
 * default and removing. PayloadService is checked after each step. The combo's items are compared
 * by their rendered text, as the user sees them. Renames run through the text picker dialog.
 * rename() clicks the button without waiting, polls the open windows for the picker, and then
 * types each name and presses OK on the event thread.
 */
package com.ur.polyscope.payload.installation.domain;

import com.google.inject.Injector;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.payload.PayloadService;
import com.ur.polyscope.payload.common.BasicPayloadDomainComponent;
import com.ur.polyscope.payload.common.GripperPayloadDomainComponent;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.payload.internal.TextResource;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.polyscope.viewfacade.naming.NamingService;
import com.ur.swing.number.NumberField;
import com.ur.swing.text.TextFieldUtils;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.PayloadHost;

import static com.ur.polyscope.payload.SwingComponents.all;
import static com.ur.polyscope.payload.SwingComponents.find;
import static org.junit.jupiter.api.Assertions.*;

/**
 * Tests the installation's Payload screen as the InstallationMenu entry opens it: add, rename
 * through the text picker, edit, apply as default and remove, by the components' names.
 */
class InstallationPayloadsListViewTest {
    private Injector injector;
    private PayloadHost host;
    private PayloadService service;
    private JComponent screen;
    private JComboBox<Object> combo;

    @BeforeEach
    void openScreen() throws Exception {
        injector = PayloadHost.start();
        host = new PayloadHost(injector);
        // Each test opens a new screen on a freshly started host.
        screen = host.showScreen(host.getMenuActions("InstallationMenu").get(0));
        service = injector.getInstance(InstallationComponentLookup.class).getComponent(PayloadService.class);
        combo = (JComboBox<Object>) find(screen, "AVAILABLE_PAYLOADS.PayloadsListFactory");
    }

    @Test
    void addsRenamesEditsAndRemovesPayloads() throws Exception {
        assertEquals(List.of("Payload"), shownNames());
        // Remove is disabled while the installation has only one payload.
        assertFalse(button("REMOVE_PAYLOAD").isEnabled());
        button("ADD_PAYLOAD").doClick();
        // Add creates a payload with the next default name, "Payload1".
        assertEquals(List.of("Payload", "Payload1"), shownNames());
        assertTrue(button("REMOVE_PAYLOAD").isEnabled());

        // The picker opens with the selected payload's current name and closes after the accepted
        // rename, which gives null.
        assertEquals(Arrays.asList("Payload1", null), rename("Gripper"));
        assertEquals(List.of("Payload", "Gripper"), shownNames());
        // The first number field on the screen is the mass of the selected payload.
        NumberField mass = all(screen, NumberField.class).get(0);
        mass.setText("2");
        mass.postActionEvent();
        assertEquals(Weight.from(2, Weight.Unit.KG), service.getPayloadByName("Gripper").getMass());
        // After the edit the list is ordered by name again, so "Gripper" now comes before
        // "Payload".
        assertEquals(List.of("Gripper", "Payload"), shownNames());

        // Remove acts on the selected payload, Gripper, and leaves the single remaining payload,
        // whose Remove button is disabled again.
        button("REMOVE_PAYLOAD").doClick();
        assertEquals(List.of("Payload"), shownNames());
        assertEquals(1, service.getAllPayloads().size());
        assertFalse(button("REMOVE_PAYLOAD").isEnabled());
    }

    @Test
    void renameRefusesBadNamesWithTheirMessages() throws Exception {
        TextResource text = injector.getInstance(TextResource.class);
        int maximumLength = injector.getInstance(NamingService.class).maxNameLength(InstallationPayloadComponent.class);
        button("ADD_PAYLOAD").doClick();
        // The selected payload keeps its own name.
        assertEquals(Arrays.asList("Payload1", null), rename("Payload1"));
        // All five names go into one picker. The first four are refused, in turn for length, a
        // leading digit, the word "while" and a name taken by another payload. A name of exactly
        // the maximum length closes the picker.
        assertEquals(Arrays.asList("Payload1", text.maximumTextLength(maximumLength), text.illegalName(), text.illegalName(),
                text.nameIsAlreadyUsed(), null), rename("P".repeat(maximumLength + 1), "2nd", "while", "Payload", "P".repeat(maximumLength)));
        assertEquals(List.of("Payload", "P".repeat(maximumLength)), shownNames());
    }

    @Test
    void applyMakesTheSelectionTheDefaultAndTheListFollowsTheDefault() {
        // Apply is expected to be enabled only while the selection differs from the installation
        // default.
        JButton apply = button("APPLY_SELECTED_PAYLOAD");
        button("ADD_PAYLOAD").doClick();
        apply.doClick();
        assertEquals("Payload1", service.getInstallationDefaultPayload().getName());
        assertFalse(apply.isEnabled());
        combo.setSelectedIndex(0);
        assertTrue(apply.isEnabled());

        combo.setSelectedIndex(1);
        // Removing the selected payload, which is also the default, hands the default to the
        // remaining payload, and the combo selects that one.
        button("REMOVE_PAYLOAD").doClick();
        assertSame(service.getInstallationDefaultPayload(), combo.getSelectedItem());
        assertFalse(apply.isEnabled());
    }

    @Test
    void opensWithStoredPayloadsRemovableAndKeepsAToolPayloadOnEdit() {
        List<Pose6d> contactPoints = List.of(new Pose6d());
        // The tool payload is stored before the screen is opened again, so the new screen has to
        // list payloads that are already stored.
        InstallationPayloadComponent tool = service.addToolPayload("Gripper", BasicPayloadDomainComponent.ZERO_PAYLOAD,
                InstallationPayloadComponent.UNKNOWN, contactPoints);
        screen = host.showScreen(host.getMenuActions("InstallationMenu").get(0));
        combo = (JComboBox<Object>) find(screen, "AVAILABLE_PAYLOADS.PayloadsListFactory");
        assertTrue(button("REMOVE_PAYLOAD").isEnabled());

        // "Gripper" sorts before "Payload", so the new screen selects the tool payload first.
        assertSame(tool, combo.getSelectedItem());
        NumberField mass = all(screen, NumberField.class).get(0);
        mass.setText("2");
        mass.postActionEvent();
        GripperPayloadDomainComponent edited = service.getAllToolPayloads().get(0);
        assertEquals(Weight.from(2, Weight.Unit.KG), edited.getMass());
        // Editing the mass keeps the tool payload's list of contact points as the same object.
        assertSame(contactPoints, edited.getContactPoints());
    }

    /**
     * Clicks rename and enters each name in the text picker. Returns the name the picker opened
     * with, then the error shown after each OK (null once the picker closed).
     */
    private List<String> rename(final String... names) throws Exception {
        final JButton rename = button("RENAME_PAYLOAD");
        // The click runs later on the event thread, and this thread does not wait for it. This
        // thread must stay free to poll for the picker while the click is still in progress.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                rename.doClick();
            }
        });
        Window dialog = null;
        // Polls every 20 ms, at most 250 times or about five seconds, for a showing window with
        // the picker's name.
        for (int i = 0; dialog == null && i < 250; i++, Thread.sleep(20)) {
            for (Window each : Window.getWindows()) {
                if (each.isShowing() && TextFieldUtils.PICKER_NAME.equals(each.getName())) {
                    dialog = each;
                }
            }
        }
        // If the picker never appeared, dialog is null, all() finds nothing, and find throws
        // IllegalArgumentException naming the field.
        final JTextField field = (JTextField) find(dialog, TextFieldUtils.FIELD_NAME);
        final JButton ok = (JButton) find(dialog, TextFieldUtils.OK_NAME);
        final JLabel error = (JLabel) find(dialog, TextFieldUtils.ERROR_NAME);
        final List<String> shown = new ArrayList<>(List.of(field.getText()));
        // The names are typed and confirmed on the event thread, and this thread waits until all
        // of them have been handled.
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                for (String name : names) {
                    field.setText(name);
                    ok.doClick();
                    // An error label that isn't showing, as after the picker closed, is recorded
                    // as null.
                    shown.add(error.isShowing() ? error.getText() : null);
                }
                // Disposes of the picker's window whether or not the last OK closed it, so no
                // picker stays open for the next call.
                SwingUtilities.getWindowAncestor(ok).dispose();
            }
        });
        return shown;
    }

    private List<String> shownNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < combo.getItemCount(); i++) {
            // Each item is passed through the combo's own renderer, so the list holds the text the
            // user sees rather than the items' toString().
            names.add(((JLabel) combo.getRenderer().getListCellRendererComponent(new JList<>(), combo.getItemAt(i), i, false, false)).getText());
        }
        return names;
    }

    private JButton button(String action) {
        // Buttons are found by the action name joined to ".InstallationPayloadsListView".
        return (JButton) find(screen, action + ".InstallationPayloadsListView");
    }
}
