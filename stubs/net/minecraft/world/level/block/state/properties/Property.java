// Stand-in for the game's block state Property: a name and its possible values, the first the default.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

public final class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    @SafeVarargs
    public Property(String name, T... values) {
        this.name = name;
        this.values = List.of(values);
    }

    public String getName() { return name; }

    public List<T> getPossibleValues() { return values; }

    /** The value written under that name (lower case), if this property has it. */
    public Optional<T> getValue(String value) {
        return values.stream().filter(v -> name(v).equals(value)).findFirst();
    }

    public static String name(Object value) { return value.toString().toLowerCase(Locale.ROOT); }
}
