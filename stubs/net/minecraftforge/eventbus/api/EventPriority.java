// Stand-in for Minecraft Forge 47 (not the real loader): the order listeners run in, HIGHEST first.
package net.minecraftforge.eventbus.api;

public enum EventPriority { HIGHEST, NORMAL }
