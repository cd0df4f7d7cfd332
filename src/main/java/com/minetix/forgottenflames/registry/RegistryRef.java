/*
 * Wraps any non-null supplier as a RegistryRef whose get forwards to the supplier's get on every
 * call.
 */
package com.minetix.forgottenflames.registry;

import java.util.Objects;
import java.util.function.Supplier;

@FunctionalInterface
public interface RegistryRef<T> extends Supplier<T> {
    static <T> RegistryRef<T> of(Supplier<? extends T> supplier) {
        Objects.requireNonNull(supplier, "supplier");
        return supplier::get;
    }
}
