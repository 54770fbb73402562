// Stand-in for Minecraft 1.20.1 (not the real game): a living entity with hands.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);

    public LivingEntity(Level level, UUID uuid) { super(level, uuid); }

    /** Stack in the hand. */
    public ItemStack m_21120_(InteractionHand hand) { return hands.getOrDefault(hand, ItemStack.f_41583_); }

    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }
}
