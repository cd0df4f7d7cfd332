// Stand-in: starts Mixin the way a loader does before the first game or mod class loads, with the
// mixin configs of the platform being run.
package forgottenflames.host.boot;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.lang.reflect.Method;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

final class MixinStart {
    private static boolean started;

    private MixinStart() {
    }

    static synchronized void ensureStarted() {
        if (started) {
            return;
        }
        started = true;
        MixinBootstrap.init();
        ModMetadata.mixinConfigs().forEach(Mixins::addConfiguration);
        try {
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Could not start Mixin", exception);
        }
        MixinExtrasBootstrap.init();
    }
}
