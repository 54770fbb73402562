// Stand-in for Minecraft Forge 47 (not the real loader): which kind of game is running.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
