/*
 * Feeds hand-built ACTIVE_PAYLOAD packages of big-endian doubles to a payload consumer and checks
 * which installation payload PayloadService reports as active. The first test takes the consumer
 * the bundle registers with the host. The second builds the consumer over three model sources and
 * the service over the same sources' recipes. That way decoded values reach the service only
 * through those sources.
 */
package com.ur.polyscope.payload.robotstate;

import com.google.inject.Injector;
import com.ur.polyscope.controllerinterface.RobotStatePackageConsumer;
import com.ur.polyscope.payload.PayloadService;
import com.ur.polyscope.payload.common.BasicPayloadDomainComponent;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.payload.impl.ActivePayloadParameters;
import com.ur.polyscope.payload.impl.PayloadServiceImpl;
import com.ur.polyscope.payload.robotstate.model.PayloadCoGSource;
import com.ur.polyscope.payload.robotstate.model.PayloadInertiaSource;
import com.ur.polyscope.payload.robotstate.model.PayloadMassSource;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.polyscope.viewfacade.naming.NamingService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

import org.junit.jupiter.api.Test;

import standin.PayloadHost;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The robot's active payload package, decoded by the bundle's consumer and matched against the
 * installation payloads.
 */
class PayloadPackageConsumerTest {

    @Test
    void packageGivesMatchingInstallationPayload() throws Exception {
        Injector injector = PayloadHost.start();
        PayloadService service = injector.getInstance(PayloadService.class);
        InstallationPayloadComponent tool = service.addPayload("Tool", payload(2));
        RobotStatePackageConsumer consumer = new PayloadHost(injector)
                .getExtensions(RobotStatePackageConsumer.class).iterator().next();

        // Ten doubles of eight bytes give 80 bytes read; the inertia part lists the upper triangle
        // row by row, so 1, 2, 3, 4, 5, 6 matches the matrix 1, 2, 3 / 2, 4, 5 / 3, 5, 6.
        assertEquals(80, feed(consumer, 2, 0.1, 0.2, 0.3, 1, 2, 3, 4, 5, 6));
        assertSame(tool, service.getActivePayload());
    }

    @Test
    void nothingBeforeFullPackageAndValuesMatchWithinTolerance() throws Exception {
        PayloadMassSource mass = new PayloadMassSource();
        PayloadCoGSource cog = new PayloadCoGSource();
        PayloadInertiaSource inertia = new PayloadInertiaSource();
        PayloadService service = new PayloadServiceImpl(PayloadHost.start().getInstance(NamingService.class),
                new ActivePayloadParameters(mass.get(), cog.get(), inertia.get()));
        PayloadPackageConsumer consumer = new PayloadPackageConsumer(mass, cog, inertia);
        InstallationPayloadComponent tool = service.addPayload("Tool", payload(2));

        // No package has been fed yet, so the sources have no values and no active payload exists.
        assertNull(service.getActivePayload());
        // CoG off by 0.00009 and inertia off by 0.0000009 still match Tool.
        feed(consumer, 2, 0.10009, 0.19991, 0.3, 1.0000009, 2, 3, 4, 5, 5.9999991);
        assertSame(tool, service.getActivePayload());
        try {
            // Nine doubles are one short, so reading fails with EOFException and the active
            // payload stays Tool.
            feed(consumer, 7, 7, 7, 7, 7, 7, 7, 7, 7);
            fail("A short package is read");
        } catch (EOFException expected) {
        }
        assertSame(tool, service.getActivePayload());
        // A CoG off by 0.0002 matches no installation payload, so the active payload is an unnamed
        // one with an empty name.
        feed(consumer, 2, 0.1002, 0.2, 0.3, 1, 2, 3, 4, 5, 6);
        assertEquals("", service.getActivePayload().getName());
        // An inertia value off by 0.000002 also fails to match, which puts the inertia tolerance
        // between 0.0000009 and 0.000002.
        feed(consumer, 2, 0.1, 0.2, 0.3, 1, 2, 3, 4, 5, 6.000002);
        assertEquals("", service.getActivePayload().getName());
    }

    private static BasicPayloadDomainComponent payload(double kg) {
        return new BasicPayloadDomainComponent(Weight.from(kg, Weight.Unit.KG), new Vector3d(0.1, 0.2, 0.3),
                new Matrix3d(1, 2, 3, 2, 4, 5, 3, 5, 6));
    }

    /**
     * Writes the values as big-endian doubles, passes their byte count as the message length and
     * returns the number of bytes the consumer says it read.
     */
    private static int feed(RobotStatePackageConsumer consumer, double... values) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (double each : values) {
            out.writeDouble(each);
        }
        return consumer.consume(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), bytes.size());
    }
}
