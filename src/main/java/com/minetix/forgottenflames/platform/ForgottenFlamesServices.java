/*
 * Holds the process-wide config and content services that platform code sets once and shared code
 * reads. Each setter accepts one instance: repeating the same instance is ignored, and passing a
 * different one throws. Each getter throws until its service is set, and a null argument throws
 * with the parameter's name.
 */
package com.minetix.forgottenflames.platform;

import com.minetix.forgottenflames.config.ForgottenFlamesConfigView;
import com.minetix.forgottenflames.registry.ForgottenFlamesContent;

import java.util.Objects;

public final class ForgottenFlamesServices {
    private static volatile ForgottenFlamesConfigView config;
    private static volatile ForgottenFlamesContent content;

    private ForgottenFlamesServices() {
    }

    /**
     * Synchronized so two callers cannot both see null and store different instances; the volatile
     * fields make the stored value visible to the unsynchronized getters.
     */
    public static synchronized void initializeConfig(final ForgottenFlamesConfigView configView) {
        final ForgottenFlamesConfigView requestedConfig = Objects.requireNonNull(configView, "configView");
        if (config != null) {
            if (config == requestedConfig) {
                return;
            }
            throw new IllegalStateException("Forgotten Flames config service has already been initialized");
        }

        config = requestedConfig;
    }

    public static synchronized void initializeContent(final ForgottenFlamesContent contentView) {
        final ForgottenFlamesContent requestedContent = Objects.requireNonNull(contentView, "contentView");
        if (content != null) {
            if (content == requestedContent) {
                return;
            }
            throw new IllegalStateException("Forgotten Flames content service has already been initialized");
        }

        content = requestedContent;
    }

    public static ForgottenFlamesConfigView config() {
        // The volatile field is read once into a local, so the null check and the return use the
        // same value.
        final ForgottenFlamesConfigView current = config;
        if (current == null) {
            throw new IllegalStateException("Forgotten Flames config service accessed before platform initialization");
        }

        return current;
    }

    public static ForgottenFlamesContent content() {
        final ForgottenFlamesContent current = content;
        if (current == null) {
            throw new IllegalStateException("Forgotten Flames content service accessed before platform initialization");
        }

        return current;
    }
}
