/*
 * Singleton source that publishes decoded payload mass models by passing each one to the inherited
 * broadcaster.
 */
package com.ur.polyscope.payload.robotstate.model;

import com.ur.monitor.ModelSource;
import com.ur.monitor.Source;

import javax.inject.Singleton;

@Singleton
@Source(PayloadMass.class)
public class PayloadMassSource extends ModelSource<PayloadMass> {
    public void emit(PayloadMass mass) {
        broadcaster.next(mass);
    }
}
