/*
 * Keeps the program's custom payloads in memory, each keyed by a UUID, in a single instance marked
 * @Singleton. Creation wraps a payload domain in a CustomPayloadComponent with a fresh random UUID
 * and stores it. Lookups, removals and updates all go through the same HashMap. With DEBUG set,
 * every create, remove and update writes the whole map to the log at warning level.
 */
package com.ur.polyscope.payload.program;

import com.ur.lang.Defense;
import com.ur.polyscope.payload.ProgramPayloadService;
import com.ur.polyscope.payload.common.BasicPayloadDomainComponent;
import com.ur.polyscope.payload.common.CustomPayloadComponent;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.util.logging.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.inject.Singleton;
import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

@Singleton
public class ProgramPayloadServiceImpl implements ProgramPayloadService {

    private final Map<UUID, CustomPayloadComponent> programPayloads = new HashMap<>();

    private final static boolean DEBUG = true;

    @Override
    public CustomPayloadComponent newPayload() {
        // Starts from zero weight, a zero vector and an all-zero matrix, since new Vector3d and
        // new Matrix3d are zero-filled.
        BasicPayloadDomainComponent payload = new BasicPayloadDomainComponent(Weight.ZERO, new Vector3d(), new Matrix3d());
        CustomPayloadComponent payloadWithId = new CustomPayloadComponent(payload, UUID.randomUUID());

        // A random UUID makes a collision with an existing key practically impossible, so this
        // adds an entry rather than replacing one.
        programPayloads.put(payloadWithId.getId(), payloadWithId);

        if (DEBUG) Log.warning("newPayload()\n" + printMap());

        return payloadWithId;
    }

    @Override
    public CustomPayloadComponent newPayload(BasicPayloadDomainComponent basicPayload) {
        CustomPayloadComponent payloadWithId = new CustomPayloadComponent(basicPayload, UUID.randomUUID());

        programPayloads.put(payloadWithId.getId(), payloadWithId);

        if (DEBUG) Log.warning("newPayload()\n" + printMap());

        return payloadWithId;
    }

    @Override
    public CustomPayloadComponent getPayload(UUID id) {
        // Returns null for an id that was never stored or has been removed.
        return programPayloads.get(id);
    }

    @Override
    public CustomPayloadComponent removePayload(UUID id) {
        // Returns null when the id is absent, and still logs the map.
        CustomPayloadComponent removed = programPayloads.remove(id);

        if (DEBUG) Log.warning("removePayload()\n" + printMap());

        return removed;
    }

    @Override
    public CustomPayloadComponent updatePayload(CustomPayloadComponent newPayload) {
        // Stores the component under its own id, adding an entry if the id is new and replacing
        // the earlier entry otherwise.
        programPayloads.put(newPayload.getId(), newPayload);

        if (DEBUG) Log.warning("upadatePayload(inertia)\n" + printMap());

        return newPayload;
    }

    @Override
    public CustomPayloadComponent updatePayload(BasicPayloadDomainComponent basicPayload, UUID id) {
        // Only the domain is checked; the id is used as given, so an id not yet in the map creates
        // a new entry.
        Defense.notNull(basicPayload);
        CustomPayloadComponent newPayload = new CustomPayloadComponent(basicPayload, id);
        programPayloads.put(id, newPayload);

        if (DEBUG) Log.warning("upadatePayload(inertia)\n" + printMap());

        return newPayload;
    }

    private String printMap() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<UUID, CustomPayloadComponent> payload : programPayloads.entrySet()) {
            // Writes one tab-indented line per entry, in HashMap iteration order, which is
            // unspecified.
            sb.append(String.format("\t%s: %s%n", payload.getKey().toString(), payload.getValue().toString()));
        }
        return sb.toString();
    }
}
