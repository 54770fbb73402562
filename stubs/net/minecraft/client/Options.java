// Stand-in for Minecraft 1.20.1 client (not the real game): the client's settings.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class Options {
    private CameraType cameraType = CameraType.FIRST_PERSON;
    /** Every key binding the game knows, mods' ones included. */
    public final List<KeyMapping> keyMappings = new ArrayList<>();

    /** getCameraType. */
    public CameraType m_92176_() { return cameraType; }

    public void setCameraType(CameraType cameraType) { this.cameraType = cameraType; }
}
