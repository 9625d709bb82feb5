// Stand-in for the game's CompoundTag: a read-only view of an adventure-nbt compound.
package net.minecraft.nbt;

import java.util.Optional;
import java.util.Set;
import net.kyori.adventure.nbt.BinaryTagTypes;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.NumberBinaryTag;

public final class CompoundTag {
    private final CompoundBinaryTag tag;

    CompoundTag(CompoundBinaryTag tag) { this.tag = tag; }

    public boolean contains(String key) { return tag.get(key) != null; }

    public Set<String> keySet() { return tag.keySet(); }

    /** Any number read as an int (schematic sizes are shorts); the default when it is missing or no number. */
    public int getIntOr(String key, int fallback) {
        return tag.get(key) instanceof NumberBinaryTag number ? number.intValue() : fallback;
    }

    public CompoundTag getCompoundOrEmpty(String key) { return new CompoundTag(tag.getCompound(key)); }

    public Optional<byte[]> getByteArray(String key) {
        return tag.get(key) != null && tag.get(key).type() == BinaryTagTypes.BYTE_ARRAY
                ? Optional.of(tag.getByteArray(key)) : Optional.empty();
    }
}
