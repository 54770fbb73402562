// Stand-in for Minecraft 1.20.1 (not the real game): a creative inventory tab.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

/**
 * A tab here keeps only its title and item generator; the icon given to the builder is ignored in
 * this stub, unlike Minecraft, which keeps it to draw the tab.
 */
public class CreativeModeTab {
    private final Component title;
    private final DisplayItemsGenerator generator;

    private CreativeModeTab(Component title, DisplayItemsGenerator generator) {
        this.title = title;
        this.generator = generator;
    }

    public static Builder builder() { return new Builder(); }

    public Component getTitle() { return title; }

    /** The items the tab shows. */
    public List<Item> displayItems() {
        List<Item> out = new ArrayList<>();
        generator.m_257865_(new ItemDisplayParameters(), item -> out.add(item.m_5456_()));
        return out;
    }

    public static class ItemDisplayParameters {
    }

    @FunctionalInterface
    public interface Output {
        /** Adds an item. */
        void m_246326_(ItemLike item);
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void m_257865_(ItemDisplayParameters params, Output output);
    }

    public static class Builder {
        private Component title;
        private DisplayItemsGenerator generator;

        /** Title. */
        public Builder m_257941_(Component title) { this.title = title; return this; }
        /** Icon. */
        public Builder m_257737_(Supplier<ItemStack> icon) { return this; }
        /** Items shown. */
        public Builder m_257501_(DisplayItemsGenerator generator) { this.generator = generator; return this; }
        /** Builds the tab. */
        public CreativeModeTab m_257652_() { return new CreativeModeTab(title, generator); }
    }
}
