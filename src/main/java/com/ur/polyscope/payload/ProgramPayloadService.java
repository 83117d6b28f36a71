/*
 * Creates, looks up, removes and updates program payloads keyed by UUID, the id that
 * CustomPayloadComponent carries through its updates.
 */
package com.ur.polyscope.payload;

import com.ur.polyscope.payload.common.BasicPayloadDomainComponent;
import com.ur.polyscope.payload.common.CustomPayloadComponent;

import java.util.UUID;

public interface ProgramPayloadService {
    CustomPayloadComponent newPayload();

    CustomPayloadComponent newPayload(BasicPayloadDomainComponent payloadComponent);

    CustomPayloadComponent getPayload(UUID uuid);

    CustomPayloadComponent removePayload(UUID uuid);

    CustomPayloadComponent updatePayload(CustomPayloadComponent payloadComponent);

    /**
     * Supplies new values for the payload with the given id instead of a whole
     * CustomPayloadComponent.
     */
    CustomPayloadComponent updatePayload(BasicPayloadDomainComponent payloadComponent, UUID uuid);
}
