// Stand-in for Minecraft's IntegerProperty: the whole numbers from a minimum to a maximum.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.stream.IntStream;

public final class IntegerProperty extends Property<Integer> {
    private final List<Integer> values;

    private IntegerProperty(String name, int minimum, int maximum) {
        super(name, Integer.class);
        this.values = IntStream.rangeClosed(minimum, maximum).boxed().toList();
    }

    /**
     * Accepts a negative minimum or a maximum not above it; Minecraft throws.
     */
    public static IntegerProperty create(String name, int minimum, int maximum) {
        return new IntegerProperty(name, minimum, maximum);
    }

    @Override
    public List<Integer> getPossibleValues() {
        return values;
    }

    @Override
    public String getName(Integer value) {
        return value.toString();
    }
}
