// Stand-in for the ship physics mod (not the real mod): plain replacement for the host.
package org.valkyrienskies.core.internal.joints;

/** Force/torque limits of a joint; the host's joints are rigid, so it holds nothing. */
public final class VSJointMaxForceTorque {
}
