// Stand-in for Minecraft 1.20.1 client (not the real game): first- or third-person view.
package net.minecraft.client;

public enum CameraType {
    FIRST_PERSON, THIRD_PERSON_BACK, THIRD_PERSON_FRONT;

    /** isFirstPerson. */
    public boolean m_90612_() { return this == FIRST_PERSON; }
}
