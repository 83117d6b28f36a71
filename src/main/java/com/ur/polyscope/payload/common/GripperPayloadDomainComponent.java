/*
 * Tool payload that adds a list of contact poses to a named installation payload and reports
 * itself as a tool through isToolPayload.
 */
package com.ur.polyscope.payload.common;

import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;

import java.util.List;

public class GripperPayloadDomainComponent extends InstallationPayloadComponent {
    List<Pose6d> contactPoints;

    public GripperPayloadDomainComponent(String name, BasicPayloadDomainComponent basePayload,
                                         ContributorInfo contributorInfo, List<Pose6d> contactPoints) {
        super(name, basePayload, contributorInfo);
        this.contactPoints = contactPoints;
    }
    /**
     * Returns the same list object given to the constructor.
     */
    public List<Pose6d> getContactPoints() {
        return contactPoints;
    }

    @Override
    public boolean isToolPayload() {
        return true;
    }
}
