// Stands in for the game launcher's Mixin start-up (stand-in host part, not shipped in the mod jar).
package host;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

import net.bytebuddy.agent.ByteBuddyAgent;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/**
 * Applies the mod's mixins (dorlazo_rotation.mixins.json) to classes as they load. Call {@link #start()}
 * before any mixin target class (e.g. net.minecraft.client.Camera) is loaded; classes already loaded
 * stay unchanged.
 */
public final class MixinBoot {

    private static boolean started;

    /** Boots Mixin on the client side and installs the class transformer. Safe to call many times. */
    public static synchronized void start() {
        if (started) return;
        started = true;
        Instrumentation inst = ByteBuddyAgent.install();
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Mixins.addConfiguration("dorlazo_rotation.mixins.json");
        HostMixinService service = (HostMixinService) MixinService.getService();
        IMixinTransformer transformer = service.transformerFactory().createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                                    ProtectionDomain domain, byte[] bytes) {
                if (loader == null || className == null || redefined != null || skip(className)) return null;
                try {
                    String name = className.replace('/', '.');
                    byte[] out = transformer.transformClassBytes(name, name, bytes);
                    return out == bytes ? null : out;
                } catch (Throwable t) {
                    // The JVM would drop this silently.
                    System.err.println("[MixinBoot] transforming " + className + " failed:");
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }

    /** Mixin's own classes and the JDK's are never mixin targets. */
    private static boolean skip(String className) {
        return className.startsWith("org/spongepowered/") || className.startsWith("org/objectweb/asm/")
                || className.startsWith("java/") || className.startsWith("jdk/") || className.startsWith("sun/")
                || className.startsWith("net/bytebuddy/");
    }
}
