/*
 * Streamed model holding the payload centre of gravity as a Vector3d built from the first three
 * array entries.
 */
package com.ur.polyscope.payload.robotstate.model;

import com.ur.monitor.StreamedModel;

import javax.vecmath.Vector3d;

public class PayloadCoG implements StreamedModel {
    public final Vector3d cog;

    public PayloadCoG(double[] cog) {
        this.cog = new Vector3d(cog[0], cog[1], cog[2]);
    }
}
