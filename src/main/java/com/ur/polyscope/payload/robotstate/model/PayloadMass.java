/*
 * Streamed model holding the payload mass as a Weight, reading the raw double in SI units.
 */
package com.ur.polyscope.payload.robotstate.model;

import com.ur.monitor.StreamedModel;
import com.ur.polyscope.valueobjects.Weight;

public class PayloadMass implements StreamedModel {
    public final Weight mass;

    public PayloadMass(double mass) {
        this.mass = Weight.from(mass, Weight.Unit.SI);
    }
}
