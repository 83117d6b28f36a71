/*
 * Singleton source that publishes decoded payload inertia models by passing each one to the
 * inherited broadcaster.
 */
package com.ur.polyscope.payload.robotstate.model;

import com.ur.monitor.ModelSource;
import com.ur.monitor.Source;

import javax.inject.Singleton;

@Singleton
@Source(PayloadInertia.class)
public class PayloadInertiaSource extends ModelSource<PayloadInertia> {
    public void emit(PayloadInertia inertia) {
        broadcaster.next(inertia);
    }
}
