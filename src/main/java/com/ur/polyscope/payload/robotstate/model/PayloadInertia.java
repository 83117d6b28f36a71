/*
 * Builds a symmetric 3x3 inertia matrix from six values: indices 0, 3 and 5 form the diagonal, and
 * 1, 2 and 4 fill each mirrored off-diagonal pair.
 */
package com.ur.polyscope.payload.robotstate.model;

import com.ur.monitor.StreamedModel;

import javax.vecmath.Matrix3d;

public class PayloadInertia implements StreamedModel {
    public final Matrix3d inertiaMatrix;

    public PayloadInertia(double[] i) {
        inertiaMatrix = new Matrix3d(  i[0], i[1], i[2],
                                               i[1], i[3], i[4],
                                               i[2], i[4], i[5]);
    }
}
