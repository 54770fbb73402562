// Stand-in for the ship physics mod (not the real mod): plain replacement for the host.
package org.valkyrienskies.core.internal.joints;

/** Welds ship0's pose0 frame onto ship1's pose1 frame (the world's when shipId1 is null). */
public final class VSFixedJoint {
    private final Long shipId0, shipId1;
    private final VSJointPose pose0, pose1;

    public VSFixedJoint(Long shipId0, VSJointPose pose0, Long shipId1, VSJointPose pose1,
            VSJointMaxForceTorque maxForceTorque, double compliance) {
        this.shipId0 = shipId0;
        this.pose0 = pose0;
        this.shipId1 = shipId1;
        this.pose1 = pose1;
    }

    public Long getShipId0() { return shipId0; }
    public Long getShipId1() { return shipId1; }
    public VSJointPose getPose0() { return pose0; }
    public VSJointPose getPose1() { return pose1; }
}
