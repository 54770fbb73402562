// Stand-in for Minecraft 1.20.1 (not the real game): a player.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private boolean sneaking;
    /** Messages shown to the player, in order. */
    public final List<String> messages = new ArrayList<>();

    public Player(Level level, UUID uuid) { super(level, uuid); }

    @Override protected double eyeHeight() { return 1.62; }

    /** Whether the player sneaks. */
    public boolean m_36341_() { return sneaking; }
    public void setShiftKeyDown(boolean sneaking) { this.sneaking = sneaking; }

    /** Shows a message in chat or, with actionBar, above the hotbar. */
    public void m_5661_(Component message, boolean actionBar) { messages.add(message.getString()); }

    public String lastMessage() { return messages.isEmpty() ? null : messages.get(messages.size() - 1); }
}
