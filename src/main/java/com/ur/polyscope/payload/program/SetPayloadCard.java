/*
 * Program-editor card for a set-payload node, showing a header and a short note above the shared
 * "payload-reference" view. Entering the card binds that view to the node's payload domain and
 * makes the node its modify listener, so edits in the view reach SetPayloadNode.onModified.
 * Exiting removes the listener again.
 */
package com.ur.polyscope.payload.program;

import com.ur.lang.Defense;
import com.ur.polyscope.application.ViewComponent;
import com.ur.polyscope.program.commandview.UpdateCard;
import com.ur.swing.CardPanel;
import com.ur.swing.FormBuilder;
import com.ur.swing.ViewContext;
import com.ur.util.swing.HTML;

import java.awt.BorderLayout;

import javax.inject.Inject;
import javax.inject.Named;

public class SetPayloadCard extends CardPanel implements UpdateCard<Object> {

    private final ViewContext viewContext;
    private final ViewComponent payloadReference;

    @Inject
    public SetPayloadCard(ViewContext viewContext, @Named("payload-reference") ViewComponent payloadReference) {
        this.viewContext = viewContext;
        this.payloadReference = payloadReference;
        initComponents();
    }

    private void initComponents() {
        // Leaves a 5-pixel vertical gap between the header panel in NORTH and the reference view
        // in CENTER.
        setLayout(new BorderLayout(0, 5));
        add(viewContext.createFormBuilder()
                .headerLabel("Select Payload", FormBuilder.PanelConstraints.SPAN_2_COLUMNS).end(2).description(HTML.html("Payload objects are defined in installation"))
                .getPanel(), BorderLayout.NORTH);
        add(payloadReference.asComponent(), BorderLayout.CENTER);
    }

    @Override
    public void enter(Object o) {
        // Rejects null and any object other than a SetPayloadNode before the cast below.
        Defense.notNull(o, getClass().getName() + " entered with: null");
        Defense.isInstanceOf(o, SetPayloadNode.class, "Invalid type, expected " + SetPayloadNode.class + ", but was " + o.getClass());
        SetPayloadNode node = (SetPayloadNode) o;
        // The domain and the listener are set before super.enter, so the view already holds this
        // node's payload when the base enter runs.
        payloadReference.setDomain(node.getPayloadNodeDomain());
        payloadReference.setModifyListener(node);

        super.enter(o);
    }

    @Override
    public Object exit() {
        // Detaching the listener first keeps later changes in the shared view from reaching the
        // node that was last edited.
        payloadReference.setModifyListener(null);
        return super.exit();
    }

    /**
     * Does nothing; the card's content is bound only in enter.
     */
    @Override
    public void updateCard(Object node) {
    }
}
