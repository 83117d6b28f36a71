/*
 * Adds three Set Payload nodes. The first is set to the installation payload "Tool", the second to
 * a custom payload through its checkbox and onModified, and the third is left unset. The program
 * is saved to XML and loaded back. The loaded nodes are new objects. The custom payload gets a new
 * id that maps to equal values in ProgramPayloadService, and each node's card shows the same
 * choice as before.
 */
package com.ur.polyscope.payload.program;

import com.google.inject.Injector;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.payload.PayloadService;
import com.ur.polyscope.payload.ProgramPayloadService;
import com.ur.polyscope.payload.common.BasicPayloadDomainComponent;
import com.ur.polyscope.payload.program.domain.PayloadNodeComponent;
import com.ur.polyscope.program.nodes.AbstractProgramNode;
import com.ur.polyscope.program.nodes.EditProgramService;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.swing.number.NumberField;

import java.awt.Container;
import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.PayloadHost;

import static com.ur.polyscope.payload.SwingComponents.all;
import static org.junit.jupiter.api.Assertions.*;

/**
 * Saves a program of Set Payload nodes to XML and loads it back into new nodes with the same
 * choice: an installation payload by name, a custom payload by its SI values, or nothing.
 */
class SetPayloadConversionStrategyTest {

    @Test
    void saveThenLoadKeepsEachChoice(@TempDir Path dir) throws Exception {
        Injector injector = PayloadHost.start();
        PayloadHost host = new PayloadHost(injector);
        PayloadService payloads = injector.getInstance(InstallationComponentLookup.class).getComponent(PayloadService.class);
        ProgramPayloadService programPayloads = injector.getInstance(ProgramPayloadService.class);
        payloads.addPayload("Tool", new BasicPayloadDomainComponent(Weight.from(2.5, Weight.Unit.KG), new Vector3d(0.01, 0.02, 0.03), new Matrix3d()));
        // Each call to the first AddNodeStructure action adds one Set Payload node, giving three
        // in all.
        for (int i = 0; i < 3; i++) {
            host.getMenuActions("AddNodeStructure").get(0).actionPerformed(null);
        }
        List<AbstractProgramNode> nodes = injector.getInstance(EditProgramService.class).getNodes();
        all(host.showCard(nodes.get(0)), JComboBox.class).get(0).setSelectedItem(payloads.getPayloadByName("Tool"));
        SetPayloadNode custom = (SetPayloadNode) nodes.get(1);
        // The card's first checkbox switches the node to a custom payload, and onModified then
        // gives it values in SI units.
        all(host.showCard(custom), JCheckBox.class).get(0).doClick();
        custom.onModified(new BasicPayloadDomainComponent(Weight.from(1.5, Weight.Unit.KG), new Vector3d(0.1, -0.2, 0.3), new Matrix3d(1, 4, 5, 4, 2, 6, 5, 6, 3)));
        UUID savedId = domain(custom).getCustomWorkpiecePayloadId();

        File file = dir.resolve("program.xml").toFile();
        host.save(file);
        // Loading replaces the program's nodes, so the list must be fetched again from
        // EditProgramService.
        host.load(file);
        nodes = injector.getInstance(EditProgramService.class).getNodes();
        assertEquals(3, nodes.size());
        assertNotSame(custom, nodes.get(1));
        assertEquals("Set payload Tool", nodes.get(0).toString());
        UUID loadedId = domain(nodes.get(1)).getCustomWorkpiecePayloadId();
        // Loading gives the custom payload a new id. The values stored under the old and the new
        // id must still be equal.
        assertNotEquals(savedId, loadedId);
        assertEquals(programPayloads.getPayload(savedId), programPayloads.getPayload(loadedId));
        Container card = host.showCard(nodes.get(1));
        assertTrue(all(card, JCheckBox.class).get(0).isSelected());
        // The mass of 1.5 kg reappears as "1.5" in the loaded card's first number field.
        assertEquals("1.5", all(card, NumberField.class).get(0).getText());
        // The third node had no payload chosen, so it loads as undefined and its title has no
        // payload name.
        assertTrue(nodes.get(2).isUndefined());
        assertEquals("Set payload", nodes.get(2).toString());
    }

    private static PayloadNodeComponent domain(AbstractProgramNode node) {
        return (PayloadNodeComponent) ((SetPayloadNode) node).getPayloadNodeDomain();
    }
}
