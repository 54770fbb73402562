// Stand-in for the ship physics mod (not the real mod): plain replacement for the host.
package org.valkyrienskies.mod.common;

import org.valkyrienskies.core.api.VsCore;

public final class ValkyrienSkiesMod {
    private static final VsCore CORE = new VsCore();

    public static VsCore getVsCore() { return CORE; }
}
