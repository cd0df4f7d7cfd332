// Stand-in: part of the host that runs the mod outside the game. The system class loader: it loads
// the game stand-ins, the mod and the host child-first and passes their bytes through the Mixin
// transformer, so the platform's mixin configs apply to the stand-in game classes.
package forgottenflames.host.boot;

import java.io.IOException;
import java.io.InputStream;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class HostClassLoader extends ClassLoader {
    private static final String[] PARENT_FIRST = {
        "java.", "jdk.", "sun.", "org.spongepowered.", "com.llamalad7.", "org.objectweb.", "com.google.",
        "com.electronwill.", "org.slf4j.", "org.junit.", "org.opentest4j.", "org.apache.maven.",
        "forgottenflames.host.boot."
    };

    static volatile IMixinTransformer transformer;

    static {
        registerAsParallelCapable();
    }

    public HostClassLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                byte[] bytes = isParentFirst(name) ? null : readClass(name);
                if (bytes == null) {
                    return getParent().loadClass(name);
                }
                MixinStart.ensureStarted();
                bytes = transformer.transformClassBytes(name, name, bytes);
                loaded = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) {
                resolveClass(loaded);
            }
            return loaded;
        }
    }

    static byte[] readClass(String name) {
        try (InputStream in = HostClassLoader.class.getClassLoader().getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException exception) {
            throw new IllegalStateException("Could not read class " + name, exception);
        }
    }

    private static boolean isParentFirst(String name) {
        for (String prefix : PARENT_FIRST) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
