/*
 * Defines how installation payloads are managed: creating named payloads, looking them up,
 * removing them and picking default and active ones. It extends InstallationComponent and
 * PreambleScript, so an implementation also acts as an installation component and a preamble
 * script source. The addPayload overloads go from no arguments to a name, values and contributor,
 * and addToolPayload also takes contact points. Lookups return the general
 * InstallationPayloadComponent, or the GripperPayloadDomainComponent subtype for tool payloads.
 * Removal and setting the default report their outcome as a boolean.
 */
package com.ur.polyscope.payload;

import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.installation.InstallationComponent;
import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.payload.common.BasicPayloadDomainComponent;
import com.ur.polyscope.payload.common.GripperPayloadDomainComponent;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.scriptwriter.PreambleScript;

import java.util.List;

public interface PayloadService extends InstallationComponent, PreambleScript {
    InstallationPayloadComponent addPayload();
    InstallationPayloadComponent addPayload(String name);
    InstallationPayloadComponent addPayload(String name, BasicPayloadDomainComponent basicPayloadDomainComponent);
    InstallationPayloadComponent addPayload(String name, BasicPayloadDomainComponent basicPayloadDomainComponent, ContributorInfo contributorInfo);
    /**
     * Tool payloads carry contact poses in addition to the values and contributor that addPayload
     * takes.
     */
    InstallationPayloadComponent addToolPayload(String name, BasicPayloadDomainComponent basicPayloadDomainComponent, ContributorInfo contributorInfo, List<Pose6d> contactPoints);
    InstallationPayloadComponent updatePayloadParameters(InstallationPayloadComponent newPayload);
    InstallationPayloadComponent getPayloadByName(String name);
    List<InstallationPayloadComponent> getAllPayloads();
    /**
     * Tool payloads come back typed as GripperPayloadDomainComponent, the subclass whose
     * isToolPayload returns true.
     */
    List<GripperPayloadDomainComponent> getAllToolPayloads();
    List<InstallationPayloadComponent> getPayloadsByContributorInfo(ContributorInfo contributorInfo);
    List<GripperPayloadDomainComponent> getToolPayloadsByContributorInfo(ContributorInfo contributorInfo);
    boolean removePayload(InstallationPayloadComponent payloadToRemove);
    boolean setAsInstallationDefaultPayload(InstallationPayloadComponent payloadToSet);
    InstallationPayloadComponent getInstallationDefaultPayload();
    InstallationPayloadComponent getActivePayload();
}
