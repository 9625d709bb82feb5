// Stand-in for the game's Registry: values looked up by their identifier, with a default for unknown ids.
package net.minecraft.core;

import java.util.Map;
import net.minecraft.resources.Identifier;

public final class Registry<T> {
    private final Map<String, T> byPath;
    private final String defaultPath;

    public Registry(Map<String, T> byPath, String defaultPath) {
        this.byPath = byPath;
        this.defaultPath = defaultPath;
    }

    /** The value under that id, or the default (air) when there is none. */
    public T getValue(Identifier id) {
        // Any namespace other than minecraft gives the default here; the game looks it up.
        T value = id.getNamespace().equals(Identifier.DEFAULT_NAMESPACE) ? byPath.get(id.getPath()) : null;
        return value != null ? value : byPath.get(defaultPath);
    }
}
