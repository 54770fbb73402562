package net.dorlazo.rotation.client;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;

/**
 * Client-only helpers for opening the rotator GUI screens.
 */
public final class RotatorClientHooks {
    private RotatorClientHooks() {
    }

    /** Open the rotation-limit editor for the given block. */
    public static void openLimitScreen(BlockPos pos) {
        Minecraft.m_91087_().m_91152_(new RotatorLimitScreen(pos.m_7949_()));
    }

    /** Open the camera-channel picker for the given block. */
    public static void openCameraChannelScreen(BlockPos pos) {
        Minecraft.m_91087_().m_91152_(new CameraChannelScreen(pos.m_7949_()));
    }
}
