// Stand-in for the warfare mod (not the real mod): plain replacement for the host.
package net.mcreator.valkyrienwarium.ships;

import java.util.function.Consumer;

import net.minecraft.server.level.ServerLevel;

import org.valkyrienskies.core.internal.joints.VSFixedJoint;

import host.Shipyard;

public final class JointUtil {
    /** Adds the joint; the callback gets its id. */
    public static void addJoint(ServerLevel level, VSFixedJoint joint, Consumer<Integer> callback) {
        callback.accept(Shipyard.of(level).addJoint(joint));
    }

    public static void removeJointById(ServerLevel level, int id) {
        Shipyard.of(level).removeJoint(id);
    }
}
