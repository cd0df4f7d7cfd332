// Stand-in for Minecraft's block state Property: a name and its possible values. Two properties
// are equal when their name, value type and values are.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> valueClass;

    protected Property(String name, Class<T> valueClass) {
        this.name = name;
        this.valueClass = valueClass;
    }

    public String getName() {
        return name;
    }

    public Class<T> getValueClass() {
        return valueClass;
    }

    public abstract List<T> getPossibleValues();

    public abstract String getName(T value);

    public Optional<T> getValue(String text) {
        return getPossibleValues().stream().filter(value -> getName(value).equals(text)).findFirst();
    }

    @SuppressWarnings("unchecked")
    public String getValueName(Comparable<?> value) {
        return getName((T) value);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Property<?> property && name.equals(property.name) && valueClass == property.valueClass
            && Set.copyOf(getPossibleValues()).equals(Set.copyOf(property.getPossibleValues()));
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, valueClass, Set.copyOf(getPossibleValues()));
    }

    @Override
    public String toString() {
        return name;
    }
}
