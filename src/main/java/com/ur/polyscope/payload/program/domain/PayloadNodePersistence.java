/*
 * Saves a PayloadNodeComponent into a DataModel and rebuilds it on load. A custom workpiece is
 * stored by value: mass in SI, centre of gravity as 3 doubles and inertia as 9 row-major doubles.
 * On load, a fresh custom payload is registered with the program payload service, so the loaded
 * node gets a new ID. Otherwise only the installation workpiece name is stored. The gripper
 * payload name is neither written nor read.
 */
package com.ur.polyscope.payload.program.domain;

import com.ur.injection.Builder;
import com.ur.injection.HasKey;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.application.PersistComponent;
import com.ur.polyscope.payload.ProgramPayloadService;
import com.ur.polyscope.payload.common.BasicPayloadDomainComponent;
import com.ur.polyscope.payload.common.CustomPayloadComponent;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.urcap.api.domain.data.DataModel;

import javax.inject.Inject;
import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

@HasKey("payload-reference")
public class PayloadNodePersistence implements PersistComponent {

    /**
     * deserializer decides its branch by whether this key is set, not by its value.
     */
    private static final String WORKPIECE_NAME = "workpieceName";
    private static final String CUSTOM_PAYLOAD_WEIGHT_SI = "customPayloadWeight";
    private static final String CUSTOM_PAYLOAD_COG_SI = "customPayloadCenterOfGravity";
    private static final String CUSTOM_PAYLOAD_INERTIA_SI = "customPayloadInertia";
    private final ProgramPayloadService programPayloadService;
    private final Builder builder;

    @Inject
    public PayloadNodePersistence(ProgramPayloadService programPayloadService, Builder builder) {
        this.programPayloadService = programPayloadService;
        this.builder = builder;
    }

    @Override
    public void serialize(DomainComponent domainComponent, DataModel dataModel) {
        PayloadNodeComponent payloadNode = (PayloadNodeComponent)domainComponent;
        // A node with a custom ID writes the three SI keys and not the name key, and that is what
        // sends deserializer to the custom branch.
        if (payloadNode.getCustomWorkpiecePayloadId() != null) {
            // The ID must be known to the service, since the returned payload is used without a
            // null check.
            CustomPayloadComponent customPayload = programPayloadService.getPayload(payloadNode.getCustomWorkpiecePayloadId());
            dataModel.set(CUSTOM_PAYLOAD_WEIGHT_SI, customPayload.getMass().getIn(Weight.Unit.SI));
            dataModel.set(CUSTOM_PAYLOAD_COG_SI, vector3dToArray(customPayload.getCenterOfGravity()));
            dataModel.set(CUSTOM_PAYLOAD_INERTIA_SI, matrix3dToArray(customPayload.getInertiaMatrix()));
        } else {
            dataModel.set(WORKPIECE_NAME, payloadNode.getWorkpiecePayloadName());
        }
    }

    @Override
    public DomainComponent deserializer(DataModel dataModel) {
        // Starts from an injected empty node that already carries the services and translations,
        // then applies exactly one setter.
        PayloadNodeComponent payload = builder.get(PayloadNodeComponent.class);

        if (dataModel.isSet(WORKPIECE_NAME)) {
            payload = payload.setWorkpiecePayloadName(dataModel.get(WORKPIECE_NAME, (String)null));
        } else {
            // Missing custom keys fall back to their defaults: mass 0 and zero-filled arrays of 3
            // and 9 doubles.
            BasicPayloadDomainComponent basicPayload = new BasicPayloadDomainComponent(
                    Weight.from(dataModel.get(CUSTOM_PAYLOAD_WEIGHT_SI, 0d), Weight.Unit.SI),
                    new Vector3d(dataModel.get(CUSTOM_PAYLOAD_COG_SI, new double[3])),
                    new Matrix3d(dataModel.get(CUSTOM_PAYLOAD_INERTIA_SI, new double[9]))
            );

            // Each load registers a new custom payload, so the ID after a save and load round trip
            // differs from the one that was saved.
            CustomPayloadComponent customPayload = programPayloadService.newPayload(basicPayload);
            payload = payload.setCustomWorkpiecePayloadId(customPayload.getId());
        }

        return payload;
    }

    /**
     * Copies x, y and z in that order, matching the Vector3d(double[]) constructor used in
     * deserializer.
     */
    private double[] vector3dToArray(Vector3d vector) {
        double[] values = new double[3];
        vector.get(values);
        return values;
    }

    /**
     * Flattens the matrix row by row, so index = row*3 + column; e.g. element (1,2) lands at index
     * 5, which matches the Matrix3d(double[]) constructor used on load.
     */
    private double[] matrix3dToArray(Matrix3d matrix) {
        double[] row0 = new double[3], row1 = new double[3], row2 = new double[3];
        matrix.getRow(0, row0);
        matrix.getRow(1, row1);
        matrix.getRow(2, row2);

        double[] values = new double[9];
        System.arraycopy(row0, 0, values, 0, 3);
        System.arraycopy(row1, 0, values, 3, 3);
        System.arraycopy(row2, 0, values, 6, 3);

        return values;
    }
}
