/*
 * Singleton source through which decoded centre-of-gravity values are published. emit hands each
 * value to the inherited broadcaster.
 */
package com.ur.polyscope.payload.robotstate.model;

import com.ur.monitor.ModelSource;
import com.ur.monitor.Source;

import javax.inject.Singleton;

@Singleton
@Source(PayloadCoG.class)
public class PayloadCoGSource extends ModelSource<PayloadCoG> {
    public void emit(PayloadCoG cog) {
        broadcaster.next(cog);
    }
}
