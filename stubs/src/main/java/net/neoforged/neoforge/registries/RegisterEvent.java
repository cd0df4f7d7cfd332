// Stand-in for NeoForge's RegisterEvent: fired on the mod bus once per registry, in order.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;

public final class RegisterEvent extends Event {
    private final Registry<?> registry;

    public RegisterEvent(Registry<?> registry) {
        this.registry = registry;
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return registry.key();
    }

    @SuppressWarnings("unchecked")
    public <T> T register(ResourceKey<? extends Registry<T>> key, Identifier name, Supplier<T> value) {
        // A wrong key throws here but is ignored by NeoForge, whose register also returns nothing.
        if (!key.equals(registry.key())) {
            throw new IllegalArgumentException(key + " is not being registered now");
        }
        return Registry.register((Registry<T>) registry, name, value.get());
    }
}
