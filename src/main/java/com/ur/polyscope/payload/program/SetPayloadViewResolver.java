/*
 * Tells the program editor which card edits a SetPayloadNode and supplies that card. A node
 * matches only if its class is exactly SetPayloadNode, and every match maps to SetPayloadCard.
 */
package com.ur.polyscope.payload.program;

import com.ur.injection.Builder;
import com.ur.polyscope.program.commandview.ResolveView;
import com.ur.polyscope.program.nodes.AbstractProgramNode;
import com.ur.swing.CardPanel;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class SetPayloadViewResolver implements ResolveView {
    private final Builder builder;

    @Inject
    SetPayloadViewResolver(Builder builder) {
        this.builder = builder;
    }

    @Override
    public boolean hasView(AbstractProgramNode node) {
        // Uses exact class comparison, so subclasses of SetPayloadNode do not match.
        return SetPayloadNode.class.equals(node.getClass());
    }

    @Override
    public Class<? extends CardPanel> getViewClass(AbstractProgramNode node) {
        return SetPayloadCard.class;
    }

    /**
     * Asks the Builder for one panel per class; if a class is repeated, the last instance obtained
     * is kept.
     */
    private Map<Class<? extends CardPanel>, CardPanel> createSupportedPanelsMap(Class<? extends CardPanel> ... classes) {
        Map<Class<? extends CardPanel>, CardPanel> map = new HashMap<>();
        for (Class<? extends CardPanel> clazz : classes) {
            map.put(clazz, builder.get(clazz));
        }
        return map;
    }

    @Override
    public Map<Class<? extends CardPanel>, CardPanel> getSupportedPanels() {
        // Builds the map anew on each call, so each call requests the card from the Builder again.
        return createSupportedPanelsMap(SetPayloadCard.class);
    }
}
