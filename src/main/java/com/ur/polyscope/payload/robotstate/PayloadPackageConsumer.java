/*
 * Decodes an active-payload robot state package from a binary stream into mass, centre of gravity
 * and inertia, and publishes each value through its own injected model source. The constructor
 * supplies the three sources. consume reads the fields in a fixed order, then emits the mass, CoG
 * and inertia in that order.
 */
package com.ur.polyscope.payload.robotstate;

import com.ur.monitor.RobotState;
import com.ur.polyscope.controllerinterface.RobotStatePackageConsumer;
import com.ur.polyscope.payload.robotstate.model.PayloadCoG;
import com.ur.polyscope.payload.robotstate.model.PayloadCoGSource;
import com.ur.polyscope.payload.robotstate.model.PayloadInertia;
import com.ur.polyscope.payload.robotstate.model.PayloadInertiaSource;
import com.ur.polyscope.payload.robotstate.model.PayloadMass;
import com.ur.polyscope.payload.robotstate.model.PayloadMassSource;
import com.ur.view.constants.comm.RobotStatePackageType;

import java.io.DataInput;
import java.io.IOException;

import javax.inject.Inject;

public class PayloadPackageConsumer implements RobotStatePackageConsumer {
    private PayloadMassSource payloadMassSource;
    private PayloadCoGSource payloadCoGSource;
    private PayloadInertiaSource payloadInertiaSource;

    @Inject
    public PayloadPackageConsumer(PayloadMassSource massSource, PayloadCoGSource cogSource, PayloadInertiaSource inertiaSource) {
        payloadMassSource = massSource;
        payloadCoGSource = cogSource;
        payloadInertiaSource = inertiaSource;
    }

    public void initialize(RobotState robotState) {

    }

    /**
     * Reads exactly ten doubles in DataInput's big-endian format, 8 bytes each, so a successful
     * call returns 80. Emission starts only after every read succeeds, so an IOException part way
     * through publishes nothing.
     */
    public int consume(DataInput stream, int messageLength) throws IOException {
        int messageOffset = 0;

        double mass = 0.0;
        double[] cog = new double[3];
        double[] inertia = new double[6];

        mass = stream.readDouble();
        messageOffset += Double.BYTES;

        // Three CoG components follow the mass, then six inertia values in the order the
        // PayloadInertia constructor expects.
        for (int i = 0; i < 3; i++) {
            cog[i] = stream.readDouble();
            messageOffset += Double.BYTES;
        }
        for (int i = 0; i < 6; i++) {
            inertia[i] = stream.readDouble();
            messageOffset += Double.BYTES;
        }

        payloadMassSource.emit(new PayloadMass(mass));
        payloadCoGSource.emit(new PayloadCoG(cog));
        payloadInertiaSource.emit(new PayloadInertia(inertia));

        return messageOffset;
    }

    @Override
    public RobotStatePackageType getPackageType() {
        return RobotStatePackageType.ACTIVE_PAYLOAD;
    }
}
