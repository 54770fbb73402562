// Stand-in for Minecraft 1.20.1 (not the real game): a stack of items.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class ItemStack {
    /** The empty stack. */
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    private final Item item;
    private final int count;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    /** Whether the stack is empty. */
    public boolean m_41619_() { return item == null || count <= 0; }
}
