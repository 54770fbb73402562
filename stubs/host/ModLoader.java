// Stand-in for Minecraft Forge 47 (not the real loader): the host's part of loading mods as the loader does.
package host;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Each {@code @Mod} class gets a mod bus and is constructed; the client-side {@code @Mod.EventBusSubscriber}
 * classes of its package directory (found with ASM, so mixin classes are never loaded) go on their bus.
 * Then the registries are filled, key bindings registered and common setup posted, for all mods of the call.
 */
public final class ModLoader {
    private static final String SUBSCRIBER = "L" + Mod.EventBusSubscriber.class.getName().replace('.', '/') + ";";
    private static final List<Class<?>> SUBSCRIBERS = new ArrayList<>();

    public static void load(Class<?>... modClasses) {
        try {
            List<FMLJavaModLoadingContext> mods = new ArrayList<>();
            for (Class<?> modClass : modClasses) {
                FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(new EventBus());
                mods.add(FMLJavaModLoadingContext.current = context);
                modClass.getConstructor().newInstance();
                subscribe(modClass, context.getModEventBus());
            }
            for (IForgeRegistry<?> registry : ForgeRegistries.all()) post(mods, new RegisterEvent(registry));
            post(mods, new RegisterKeyMappingsEvent(Minecraft.m_91087_().f_91066_));
            post(mods, new FMLCommonSetupEvent());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            FMLJavaModLoadingContext.current = null;
        }
    }

    /** Every registered subscriber class of every loaded mod. */
    public static List<Class<?>> subscribers() { return SUBSCRIBERS; }

    private static void post(List<FMLJavaModLoadingContext> mods, Event event) {
        for (FMLJavaModLoadingContext mod : mods) {
            FMLJavaModLoadingContext.current = mod;
            mod.getModEventBus().post(event);
        }
    }

    private static void subscribe(Class<?> modClass, IEventBus modBus) throws Exception {
        String modId = modClass.getAnnotation(Mod.class).value();
        Path dir = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI())
                .resolve(modClass.getPackageName().replace('.', '/'));
        List<Path> files;
        try (Stream<Path> walk = Files.walk(dir)) {
            files = walk.filter(p -> p.toString().endsWith(".class")).sorted().toList();
        }
        for (Path file : files) {
            ClassNode node = new ClassNode();
            new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
            if (node.visibleAnnotations == null || node.visibleAnnotations.stream().noneMatch(a -> a.desc.equals(SUBSCRIBER))) continue;
            Class<?> type = Class.forName(node.name.replace('/', '.'), false, modClass.getClassLoader());
            Mod.EventBusSubscriber sub = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (!sub.modid().isEmpty() && !sub.modid().equals(modId) || !Arrays.asList(sub.value()).contains(Dist.CLIENT)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            SUBSCRIBERS.add(type);
        }
    }
}
