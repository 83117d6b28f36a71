/*
 * Program node that holds a payload domain component, writes that component's script between
 * scriptBegin and scriptEnd, and shows its value in the display text once defined. The node is the
 * modify listener of the shared payload view. Each edit from the view either replaces the held
 * component or updates the payload stored in ProgramPayloadService under the component's custom
 * workpiece payload id.
 */
package com.ur.polyscope.payload.program;

import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.application.ViewComponent;
import com.ur.polyscope.payload.ProgramPayloadService;
import com.ur.polyscope.payload.common.BasicPayloadDomainComponent;
import com.ur.polyscope.payload.internal.TextResource;
import com.ur.polyscope.payload.program.domain.PayloadNodeComponent;
import com.ur.polyscope.program.nodes.AbstractProgramNode;
import com.ur.polyscope.program.undoredo.ProgramEntitiesChange;
import com.ur.polyscope.program.undoredo.ProgramNodeChange;
import com.ur.polyscope.scriptwriter.ScriptWriter;

import java.util.Collection;

import javax.inject.Inject;
import javax.inject.Named;

public class SetPayloadNode extends AbstractProgramNode implements ViewComponent.ModifyListener {
    private PayloadNodeComponent payloadNodeDomain;
    private final TextResource translation;
    private final ProgramPayloadService programPayloadService;

    @Inject
    public SetPayloadNode(@Named("payload-reference") DomainComponent payloadNodeDomain, TextResource translation, ProgramPayloadService programPayloadService) {
        // The injected component must be a PayloadNodeComponent; any other type fails here with
        // ClassCastException.
        this.payloadNodeDomain = (PayloadNodeComponent) payloadNodeDomain;
        this.translation = translation;
        this.programPayloadService = programPayloadService;
    }

    public DomainComponent getPayloadNodeDomain() {
        return payloadNodeDomain;
    }

    public ScriptWriter generateScriptCode(ScriptWriter writer) {
        scriptBegin(writer);
        // When getId() is -1, no program label is written before the payload script.
        if (getId() != -1) {
            writer.writeProgramLabel(this);
        }
        payloadNodeDomain.writeScript(writer);
        scriptEnd(writer);
        return writer;
    }

    public boolean isUndefined() {
        return !payloadNodeDomain.isDefined();
    }

    public SetPayloadNode clone() {
        return (SetPayloadNode) super.clone();
    }

    @Override
    public String toString() {
        // Shows only the command name until a payload is defined, then appends a space and the
        // component's asValue().
        String commandName = translation.setPayloadNode();
        if (payloadNodeDomain.isDefined()) {
            return commandName + " " + payloadNodeDomain.asValue();
        }
        return commandName;
    }

    @Override
    @ProgramEntitiesChange
    @ProgramNodeChange
    public void onModified(DomainComponent domainComponent) {
        // a plain payload updates the custom workpiece payload; anything else replaces the node domain
        if (domainComponent instanceof BasicPayloadDomainComponent) {
            // The held component is kept. Only the service entry under its custom workpiece
            // payload id is replaced, by a new CustomPayloadComponent wrapping this domain.
            programPayloadService.updatePayload((BasicPayloadDomainComponent) domainComponent, payloadNodeDomain.getCustomWorkpiecePayloadId());
        } else {
            // Any other type must be a PayloadNodeComponent, or the cast throws
            // ClassCastException.
            payloadNodeDomain = (PayloadNodeComponent) domainComponent;
        }
    }

    protected void getInternalProgramEntities(Collection<Object> programEntities) {
        // Reports the held payload component as this node's program entity.
        programEntities.add(payloadNodeDomain);
    }

    /**
     * Ignores original. Any PayloadNodeComponent substitute that differs from the held one
     * replaces it and returns true; otherwise nothing changes and false is returned.
     */
    protected boolean doSubstituteReference(Object original, Object substitute) {
        boolean result = false;
        if (substitute instanceof PayloadNodeComponent && !substitute.equals(payloadNodeDomain)) {
            payloadNodeDomain = (PayloadNodeComponent) substitute;
            result = true;
        }
        return result;
    }
}
