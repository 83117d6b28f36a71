/*
 * Holds a payload's mass, center of gravity and inertia matrix, and never changes its own fields
 * after construction. Each set method returns this when the new value matches the current one
 * (within a tolerance for the vector and matrix) and otherwise returns a new instance, so callers
 * must keep the returned object. Getters hand out copies of the vector and matrix. writeScript
 * turns the values into one set_target_payload script line, and equals uses the same tolerances as
 * the setters.
 */
package com.ur.polyscope.payload.common;

import com.ur.lang.Defense;
import com.ur.lang.EqualsUtil;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.scriptwriter.ScriptWriter;
import com.ur.polyscope.valueobjects.Weight;

import java.util.Locale;

import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

@SuppressWarnings("EI_EXPOSE_REP2")
public class BasicPayloadDomainComponent implements DomainComponent {
    /**
     * Applied to each CoG coordinate on its own: z values of 0.05 and 0.05008 differ by 0.00008
     * and count as equal.
     */
    private static final double METERS_EPSILON = 0.0001; //100um
    /**
     * Tolerance applied to each of the nine inertia matrix elements in setInertiaMatrix and
     * equals.
     */
    private static final double KG_M_SQ_EPSILON = 0.000001; // 1mg * m^2
    /**
     * Shared starting value with zero mass, CoG at the origin and an all-zero inertia matrix, used
     * by the no-value constructors of the subclasses.
     */
    public static final BasicPayloadDomainComponent ZERO_PAYLOAD = new BasicPayloadDomainComponent(Weight.ZERO, new Vector3d(), new Matrix3d());

    private final Weight mass;
    private final Vector3d centerOfGravity;
    private final Matrix3d inertiaMatrix;

    /**
     * Reuses the source's Weight, vector and matrix objects; this class never mutates them.
     */
    public BasicPayloadDomainComponent(BasicPayloadDomainComponent basicPayloadDomainComponent) {
        this(basicPayloadDomainComponent.mass, basicPayloadDomainComponent.centerOfGravity, basicPayloadDomainComponent.inertiaMatrix);
    }

     public BasicPayloadDomainComponent(Weight mass, Vector3d centerOfGravity, Matrix3d inertiaMatrix) {
        Defense.notNull(mass);
        Defense.notNull(centerOfGravity);
        Defense.notNull(inertiaMatrix);

        this.mass = mass;
        this.centerOfGravity = centerOfGravity;
        this.inertiaMatrix = inertiaMatrix;
    }

    public Weight getMass() {
        return mass;
    }

    public Vector3d getCenterOfGravity() {
        return new Vector3d(centerOfGravity);
    }

    public Matrix3d getInertiaMatrix() {
        return new Matrix3d(inertiaMatrix);
    }

    /**
     * @param newCenterOfGravity the new center of gravity, in meters
     */
    public BasicPayloadDomainComponent setCenterOfGravity(Vector3d newCenterOfGravity) {
        Defense.notNull(newCenterOfGravity);

        // For example, going from z=0.05 to z=0.05005 is within 0.0001, so this is returned and no
        // new object is made.
        if (centerOfGravity.epsilonEquals(newCenterOfGravity, METERS_EPSILON)) {
            return this;
        }
        return new BasicPayloadDomainComponent(mass, newCenterOfGravity, inertiaMatrix);
    }

    public BasicPayloadDomainComponent setPayload(Weight newMass) {
        Defense.notNull(newMass);

        // Mass has no tolerance; any difference that EqualsUtil reports yields a new instance.
        if (EqualsUtil.equals(mass, newMass)) {
            return this;
        }
        return new BasicPayloadDomainComponent(newMass, centerOfGravity, inertiaMatrix);
    }

    public BasicPayloadDomainComponent setInertiaMatrix(Matrix3d newInertiaMatrix) {
        Defense.notNull(newInertiaMatrix);

        if (inertiaMatrix.epsilonEquals(newInertiaMatrix, KG_M_SQ_EPSILON)) {
            return this;
        }
        return new BasicPayloadDomainComponent(mass, centerOfGravity, newInertiaMatrix);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isDefined() {
        return true;
    }

    @Override
    public void writeScript( ScriptWriter scriptWriter) {
        // Only the upper triangle of the inertia matrix is written, as Ixx, Iyy, Izz, Ixy, Ixz,
        // Iyz. For 1.5 kg with CoG z=0.05 this gives "set_target_payload(1.500000, [0.000000,
        // 0.000000, 0.050000], [...])", with a decimal point in every locale.
        String outputString = String.format(Locale.ROOT, "set_target_payload(%f, [%f, %f, %f], [%f, %f, %f, %f, %f, %f])",
                mass.getIn(Weight.Unit.KG), centerOfGravity.x, centerOfGravity.y, centerOfGravity.z,
                inertiaMatrix.m00, inertiaMatrix.m11, inertiaMatrix.m22, inertiaMatrix.m01, inertiaMatrix.m02, inertiaMatrix.m12 );
        scriptWriter.writeScript(outputString);
    }

    @Override
    public String asValue() {
        // Unlike writeScript, this uses the default locale and two decimals, so a CoG z of 0.054
        // shows as 0.05m.
        return String.format("%s CoG=[%.2fm, %.2fm, %.2fm]", mass.toString(), centerOfGravity.x, centerOfGravity.y, centerOfGravity.z);
    }

    @Override
    public String toString() {
        return "mass="+mass+"; centerOfGravity="+centerOfGravity+String.format("; Ixx=%f, Iyy=%f, Izz=%f, Ixy=%f, Ixz=%f, Iyz=%f", inertiaMatrix.m00, inertiaMatrix.m11, inertiaMatrix.m22, inertiaMatrix.m01, inertiaMatrix.m02, inertiaMatrix.m12);
    }

    @Override
    public boolean equals(Object o) {
        // The strict class check means a subclass instance never equals a plain one, even with
        // identical values.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BasicPayloadDomainComponent other = (BasicPayloadDomainComponent)o;
        // Tolerance comparison is not transitive: z values of 0, 0.00008 and 0.00016 make the
        // first two and the last two equal, but not the first and last.
        return  mass.equals(other.mass) &&
                centerOfGravity.epsilonEquals(other.centerOfGravity, METERS_EPSILON) &&
                inertiaMatrix.epsilonEquals(other.inertiaMatrix, KG_M_SQ_EPSILON);
    }

    @Override
    public int hashCode() {
        int hashCode = 7;
        // Only the mass: the CoG and inertia are compared within tolerances, so values that are
        // equal may differ in their exact hash.
        hashCode = hashCode * 31 + mass.hashCode();
        return hashCode;
    }
}
