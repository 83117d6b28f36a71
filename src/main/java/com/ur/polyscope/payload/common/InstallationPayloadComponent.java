/*
 * Installation payload that adds a name and the contributor that supplied it to the mass, CoG and
 * inertia values. Constructors that omit them use an empty name, the zero payload and the UNKNOWN
 * contributor. The name can be changed afterwards through setName, which is annotated as both a
 * name change and an installation change. Equality requires the same class, name and contributor
 * plus the base value comparison, and the display value prefers the name.
 */
package com.ur.polyscope.payload.common;

import com.ur.injection.HasKey;
import com.ur.lang.Defense;
import com.ur.polyscope.installation.InstallationChangedEvent;
import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.viewfacade.aspects.NameChange;
import com.ur.polyscope.viewfacade.naming.NamedEntity;

import javax.inject.Inject;

@HasKey("installation-payload-domain")
@SuppressWarnings("EI_EXPOSE_REP2")
public class InstallationPayloadComponent extends BasicPayloadDomainComponent implements NamedEntity {
    protected String name;
    private final ContributorInfo contributorInfo;
    /**
     * Placeholder contributor given to payloads created without contributor information.
     */
    public static final ContributorInfo UNKNOWN = new ContributorInfo() {
        @Override
        public String getOwnerId() {
            return "";
        }

        @Override
        public String getId() { return ""; }

        @Override
        public String getOwnerDisplayName() { return ""; }
    };

    @Inject
    public InstallationPayloadComponent() {
        this("", ZERO_PAYLOAD, UNKNOWN);
    }

    public InstallationPayloadComponent(String name) {
        this(name, ZERO_PAYLOAD, UNKNOWN);
    }

    public InstallationPayloadComponent(BasicPayloadDomainComponent basicPayloadDomainComponent) {
        this("", basicPayloadDomainComponent, UNKNOWN);
    }

    public InstallationPayloadComponent(String name, BasicPayloadDomainComponent basicPayloadDomainComponent, ContributorInfo contributorInfo) {
        super(basicPayloadDomainComponent);
        Defense.notNull(name);
        Defense.notNull(contributorInfo);
        this.name = name;
        this.contributorInfo = contributorInfo;
    }

    public boolean isToolPayload() {
        return false;
    }

    @Override
    public String getName() {
        return name;
    }

    @NameChange
    @InstallationChangedEvent
    public void setName(String newName) {
        // Since name feeds equals and hashCode, renaming changes both.
        name = newName;
    }

    public ContributorInfo getContributorInfo() {
        return contributorInfo;
    }

    @Override
    public boolean sameAs(NamedEntity entityToCompareTo) {
        // Named-entity comparison is full equality, so the values and contributor must also match,
        // not just the name.
        return equals(entityToCompareTo);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        InstallationPayloadComponent other = (InstallationPayloadComponent)o;
        return  name.equals(other.name) &&
                contributorInfo.equals(other.contributorInfo) &&
                super.equals(o);
    }

    @Override
    public int hashCode() {
        int hashCode = 7;
        hashCode = hashCode * 31 + name.hashCode();
        hashCode = hashCode * 31 + contributorInfo.hashCode();
        // The base hash covers only the mass, so this hash rests on name, contributor and mass.
        hashCode = hashCode * 31 + super.hashCode();
        return hashCode;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " name=" + name + "; contributorInfo=" + contributorInfo + "; " + super.toString();
    }

    @Override
    public String asValue() {
        // An unnamed payload falls back to the base text of mass and CoG.
        if (name.length() > 0)
            return name;
        else
            return super.asValue();
    }
}
