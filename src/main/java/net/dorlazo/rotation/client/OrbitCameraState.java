package net.dorlazo.rotation.client;

/**
 * Tracks whether the mount orbit camera is active and what zoom distance it uses.
 */
public final class OrbitCameraState {

    private static final double MIN = 2.0;
    private static final double MAX = 40.0;
    private static final double DEFAULT = 4.0;

    /**
     * Written by tick and input handlers and read elsewhere, without locking.
     */
    private static volatile boolean active = false;
    private static volatile double distance = DEFAULT;

    private OrbitCameraState() {}

    public static boolean isActive() { return active; }
    public static double distance() { return distance; }

    /**
     * Does not reset distance, so the zoom carries over to the next activation.
     */
    public static void setActive(boolean value) { active = value; }

    /** Adjust camera distance by scroll delta. Positive delta moves the camera closer. */
    public static void zoom(double scrollDelta) {
        // Each unit of delta moves 1.5 blocks, clamped to [2, 40]. From 4, delta +1 gives 2.5, and
        // +1 again gives 2.0.
        distance = Math.max(MIN, Math.min(MAX, distance - scrollDelta * 1.5));
    }

    /**
     * Compute the camera distance to use for this frame.
     * If not active, returns {@code vanilla} unchanged.
     */
    public static double getDistance(double vanilla) {
        return active ? distance : vanilla;
    }
}
