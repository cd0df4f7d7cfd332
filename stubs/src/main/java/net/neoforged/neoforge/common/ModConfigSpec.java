// Stand-in for NeoForge's ModConfigSpec: sections, values with defaults and ranges, and NeoForge's
// correction, which clamps a number outside its range to the nearest bound and puts a value of the
// wrong type back to its default.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public final class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
    }

    public List<ConfigValue<?>> getValues() {
        return values;
    }

    /** Corrects every value that is not valid; returns how many were corrected. */
    public int correct() {
        int corrected = 0;
        for (ConfigValue<?> value : values) {
            if (!value.isValid(value.get())) {
                value.correct();
                corrected++;
            }
        }
        return corrected;
    }

    public static final class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;
        private String translation;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder translation(String translationKey) {
            this.translation = translationKey;
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            // A comment or translation key set just before push is dropped here, where NeoForge
            // attaches it to the pushed section.
            comment = null;
            translation = null;
            return this;
        }

        public Builder pop() {
            if (path.isEmpty()) {
                throw new IllegalArgumentException("Attempted to pop off more sections than were pushed");
            }
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(key(name), defaultValue, comment, translation));
        }

        public IntValue defineInRange(String name, int defaultValue, int minimum, int maximum) {
            return add(new IntValue(key(name), defaultValue, minimum, maximum, comment, translation));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }

        private List<String> key(String name) {
            List<String> key = new ArrayList<>(path);
            key.add(name);
            return List.copyOf(key);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            translation = null;
            return value;
        }
    }

    public abstract static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private final String translationKey;
        private T value;

        protected ConfigValue(List<String> path, T defaultValue, String comment, String translationKey) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.translationKey = translationKey;
            this.value = defaultValue;
        }

        @Override
        public T get() {
            // Gives the default before anything is loaded, where NeoForge's get throws
            // IllegalStateException until the config is loaded.
            return value;
        }

        public void set(T value) {
            this.value = value;
        }

        public T getDefault() {
            return defaultValue;
        }

        public List<String> getPath() {
            return path;
        }

        /** A value of the wrong type goes back to the default. */
        void correct() {
            value = defaultValue;
        }

        public abstract boolean isValid(Object value);

        /** The value's text form read back, as from an edited config file. */
        public abstract T parse(String text);
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, String comment, String translationKey) {
            super(path, defaultValue, comment, translationKey);
        }

        @Override
        public boolean isValid(Object value) {
            return value instanceof Boolean;
        }

        @Override
        public Boolean parse(String text) {
            return text.equals("true") ? Boolean.TRUE : text.equals("false") ? Boolean.FALSE : null;
        }
    }

    public static final class IntValue extends ConfigValue<Integer> {
        private final int minimum;
        private final int maximum;

        IntValue(List<String> path, int defaultValue, int minimum, int maximum, String comment, String translationKey) {
            super(path, defaultValue, comment, translationKey);
            this.minimum = minimum;
            this.maximum = maximum;
        }

        public int getMinimum() {
            return minimum;
        }

        public int getMaximum() {
            return maximum;
        }

        @Override
        public boolean isValid(Object value) {
            return value instanceof Integer number && number >= minimum && number <= maximum;
        }

        /** A number outside the range is clamped to its nearest bound. */
        @Override
        void correct() {
            if (get() == null) {
                super.correct();
            } else {
                set(Math.clamp(get(), minimum, maximum));
            }
        }

        @Override
        public Integer parse(String text) {
            try {
                return Integer.valueOf(text);
            } catch (NumberFormatException exception) {
                return null;
            }
        }
    }
}
