// Stand-in for Minecraft Forge 47 (not the real loader): collects a mod's entries and registers them when its registry is filled.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceLocation key;
    private final String modid;
    private final List<Consumer<IForgeRegistry<T>>> entries = new ArrayList<>();

    private DeferredRegister(ResourceKey<? extends Registry<T>> key, String modid) {
        this.key = key.location();
        this.modid = modid;
    }

    public static <T> DeferredRegister<T> create(IForgeRegistry<T> registry, String modid) {
        return new DeferredRegister<>(registry.getRegistryKey(), modid);
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String modid) {
        return new DeferredRegister<>(key, modid);
    }

    /** Queues "modid:name"; the supplier runs when the registry is filled. */
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> obj = new RegistryObject<>();
        entries.add(registry -> registry.register(new ResourceLocation(modid, name), obj.value = supplier.get()));
        return obj;
    }

    /** Listens on the mod bus for the RegisterEvent of this register's registry. */
    @SuppressWarnings("unchecked")
    public void register(IEventBus bus) {
        bus.addListener(EventPriority.NORMAL, false, RegisterEvent.class, event -> {
            IForgeRegistry<T> target = (IForgeRegistry<T>) event.getForgeRegistry();
            if (target.getRegistryKey().location().equals(key)) entries.forEach(e -> e.accept(target));
        });
    }
}
