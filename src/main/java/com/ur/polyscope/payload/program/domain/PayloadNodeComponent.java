/*
 * Holds one program payload node as an immutable value: an optional gripper payload name plus a
 * workpiece reference, which is either a custom payload ID resolved through the program payload
 * service or an installation payload name resolved through the installation payload service.
 * isDefined, writeScript and asValue resolve the reference on each call. They try the custom ID
 * first and fall back to the name, so their results follow the services' current state. The
 * setters return a new instance, or this one when nothing changes. Setting one kind of workpiece
 * reference clears the other.
 */
package com.ur.polyscope.payload.program.domain;

import com.google.common.base.Objects;
import com.ur.injection.HasKey;
import com.ur.lang.EqualsUtil;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.payload.PayloadService;
import com.ur.polyscope.payload.ProgramPayloadService;
import com.ur.polyscope.payload.common.BasicPayloadDomainComponent;
import com.ur.polyscope.payload.common.CustomPayloadComponent;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.payload.internal.TextResource;
import com.ur.polyscope.scriptwriter.ScriptWriter;
import com.ur.swing.ViewContext;

import java.util.UUID;

import javax.inject.Inject;

/**
 * This component represents a Payload Node in the program tree.
 *
 * It holds the payload currently selected.  The payload may either be a custom payload specifically defined
 * for the program, referenced by its UUID or an installation payload, referenced by its name, or nothing may
 * be specified.
 *
 * This component also stores the currently selected gripper payload, whose name may be null.
 */
@HasKey("payload-reference")
public class PayloadNodeComponent implements DomainComponent {

    private final PayloadService installationPayloadService;
    private final ProgramPayloadService programPayloadService;
    private final TextResource translations;
    /**
     * Only stored, compared and printed here; isDefined, writeScript and asValue never read it.
     */
    private final String gripperPayloadName;
    private final String workpiecePayloadName;
    private final UUID customWorkpiecePayloadId;

    @Inject
    public PayloadNodeComponent(InstallationComponentLookup installationLookup, ProgramPayloadService programPayloadService, ViewContext viewContext) {
        // Starts with no gripper name and no workpiece reference; the installation payload service
        // is looked up once here and kept for the life of the instance.
        this(installationLookup.get(PayloadService.class).get(),
             programPayloadService,
             viewContext.getTextResource(TextResource.class),
             null,
             null,
             null
        );
    }

    /**
     * The setters use this to copy every collaborator into the new instance; if a caller passes
     * both an ID and a name, the resolving methods use the ID.
     */
    public PayloadNodeComponent(PayloadService installationPayloadService, ProgramPayloadService programPayloadService, TextResource translations, String gripperPayloadName, String workpiecePayloadName, UUID customWorkpiecePayloadId) {
        this.installationPayloadService = installationPayloadService;
        this.programPayloadService = programPayloadService;
        this.translations = translations;
        this.gripperPayloadName = gripperPayloadName;
        this.workpiecePayloadName = workpiecePayloadName;
        this.customWorkpiecePayloadId = customWorkpiecePayloadId;
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean isDefined() {
        // If the program service returns null for the custom ID, the installation name is tried
        // next.
        CustomPayloadComponent customPayload  = resolveCustomPayload(customWorkpiecePayloadId);
        if (customPayload != null) {
            return customPayload.isDefined();
        } else {
            InstallationPayloadComponent workpiecePayload = resolveInstallationPayload(workpiecePayloadName);
            if (workpiecePayload != null) {
                return workpiecePayload.isDefined();
            }
        }

        // Also reached when neither reference resolves, e.g. a name the installation service no
        // longer returns, so such a node reports not defined.
        return false;
    }

    /**
     * Delegates to whichever payload resolves, custom first; one of the two must resolve, because
     * the result is used without a null check.
     */
    public void writeScript(ScriptWriter scriptWriter) {
        // Both resolved types are held through their common BasicPayloadDomainComponent type, so
        // one variable serves either source.
        BasicPayloadDomainComponent payload  = resolveCustomPayload(customWorkpiecePayloadId);
        if (payload == null) {
            payload = resolveInstallationPayload(workpiecePayloadName);
        }
        payload.writeScript(scriptWriter);
    }

    private CustomPayloadComponent resolveCustomPayload(UUID payloadId) {
        return programPayloadService.getPayload(payloadId);
    }

    private InstallationPayloadComponent resolveInstallationPayload(String payloadReference) {
        return installationPayloadService.getPayloadByName(payloadReference);
    }

    public String asValue() {
        BasicPayloadDomainComponent payload  = resolveCustomPayload(customWorkpiecePayloadId);
        if (payload == null) {
            payload = resolveInstallationPayload(workpiecePayloadName);
        }
        if (payload == null) {
            // Used when neither reference resolves, including a node with no workpiece set at all.
            return translations.payloadUndefined();
        } else {
            return payload.asValue();
        }
    }

    @Override
    public String toString() {
        // Adds only the non-null fields, each ending with a newline, so an empty node gives an
        // empty string.
        StringBuilder sb = new StringBuilder();
        if (workpiecePayloadName != null) {
            sb.append("Installation workpiece name: ").append(workpiecePayloadName);
            sb.append("\n");
        }
        if (customWorkpiecePayloadId != null) {
            // Appends the resolved payload rather than the ID, so this text depends on what the
            // service returns for that ID.
            sb.append("Custom workpiece payload: ").append(resolveCustomPayload(customWorkpiecePayloadId));
            sb.append("\n");
        }
        if (gripperPayloadName != null) {
            sb.append("Gripper payload name: ").append(gripperPayloadName);
            sb.append("\n");
        }

        return sb.toString();
    }

    public PayloadNodeComponent setGripperPayloadName(String gripperPayloadName) {
        // Objects.equal treats two nulls as equal, so clearing an already null name also returns
        // this.
        if (Objects.equal(gripperPayloadName, this.gripperPayloadName)) return this;
        // Unlike the other two setters, this one leaves both workpiece references as they are.
        return new PayloadNodeComponent(
                installationPayloadService,
                programPayloadService,
                translations,
                gripperPayloadName,
                workpiecePayloadName,
                customWorkpiecePayloadId
        );
    }

    public PayloadNodeComponent setWorkpiecePayloadName(String workpiecePayloadName) {
        // Returns early without touching the custom ID, e.g. setWorkpiecePayloadName(null) on a
        // custom node whose name is already null keeps its ID.
        if (Objects.equal(workpiecePayloadName, this.workpiecePayloadName)) return this;
        // Clears the custom ID so the name takes effect: a node with some ID and name null becomes
        // name "Box" with ID null.
        return new PayloadNodeComponent(
                installationPayloadService, programPayloadService,
                translations,
                gripperPayloadName,
                workpiecePayloadName,
                null
        );
    }

    public PayloadNodeComponent setCustomWorkpiecePayloadId(UUID customPayloadId) {
        // Likewise, setCustomWorkpiecePayloadId(null) on a named node with no ID returns this and
        // keeps the name.
        if (Objects.equal(customPayloadId, customWorkpiecePayloadId)) return this;
        return new PayloadNodeComponent(
                installationPayloadService, programPayloadService,
                translations,
                gripperPayloadName,
                null,
                customPayloadId
        );
    }

    public UUID getCustomWorkpiecePayloadId() {
        return customWorkpiecePayloadId;
    }

    public String getWorkpiecePayloadName() {
        return workpiecePayloadName;
    }

    @Override
    public boolean equals(Object o) {
        // Requires the exact same runtime class, so an instance of a subclass never equals an
        // instance of this class.
        if (o == null || this.getClass() != o.getClass()) return false;

        PayloadNodeComponent other = (PayloadNodeComponent) o;
        boolean workpiecePayloadEquals = false;
        // With both IDs set, the two custom payloads are resolved and compared through EqualsUtil
        // rather than by ID.
        if (customWorkpiecePayloadId != null && other.customWorkpiecePayloadId != null) {
            CustomPayloadComponent payload = resolveCustomPayload(customWorkpiecePayloadId);
            CustomPayloadComponent otherPayload = resolveCustomPayload(other.getCustomWorkpiecePayloadId());
            workpiecePayloadEquals = EqualsUtil.equals(payload, otherPayload);
        }
        else if (workpiecePayloadName != null && other.workpiecePayloadName != null) {
            workpiecePayloadEquals = workpiecePayloadName.equals(other.workpiecePayloadName);
        }
        else if (customWorkpiecePayloadId == null && other.customWorkpiecePayloadId == null &&
                 workpiecePayloadName == null && other.workpiecePayloadName == null) {
            workpiecePayloadEquals = true;
        }

        boolean gripperPayloadEquals = false;
        // Null-safe name comparison; two null gripper names count as equal.
        if (gripperPayloadName != null && other.gripperPayloadName != null) gripperPayloadEquals = gripperPayloadName.equals(other.gripperPayloadName);
        else if (gripperPayloadName == null && other.gripperPayloadName == null) gripperPayloadEquals = true;

        return workpiecePayloadEquals && gripperPayloadEquals;
    }

    @Override
    public int hashCode() {
        // Leaves out the custom ID, as equal custom payloads can have different IDs. A custom ID
        // always comes with a null workpiece name.
        return Objects.hashCode(workpiecePayloadName, gripperPayloadName);
    }
}
