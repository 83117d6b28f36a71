/*
 * Pairs payload values with a UUID that carries over updates: setPayloadComponent returns a new
 * instance with the same id, so the id, not object identity, identifies one program payload.
 * Equality is inherited, so two components with different ids but matching values are equal.
 */
package com.ur.polyscope.payload.common;

import com.ur.lang.Defense;

import java.util.UUID;

@SuppressWarnings("EI_EXPOSE_REP2")
public class CustomPayloadComponent extends BasicPayloadDomainComponent {
    private final UUID uuid;

    public CustomPayloadComponent(BasicPayloadDomainComponent basicPayloadDomainComponent, UUID uuid) {
        super(basicPayloadDomainComponent);
        Defense.notNull(uuid);
        this.uuid = uuid;
    }

    /**
     * Starts from the zero payload under a fresh random id.
     */
    public CustomPayloadComponent() {
        super(BasicPayloadDomainComponent.ZERO_PAYLOAD);
        this.uuid = UUID.randomUUID();
    }

    public CustomPayloadComponent setPayloadComponent(BasicPayloadDomainComponent basicPayloadDomainComponent) {
        Defense.notNull(basicPayloadDomainComponent);
        // Reuses this only when the inherited equals accepts the argument; otherwise the new
        // values get the same id.
        if (super.equals(basicPayloadDomainComponent)) {
            return this;
        }
        return new CustomPayloadComponent(basicPayloadDomainComponent, uuid);
    }

    public UUID getId() {
        return uuid;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " id=" + uuid + "; " + super.toString();
    }
}
