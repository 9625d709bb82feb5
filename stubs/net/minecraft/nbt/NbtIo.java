// Stand-in for the game's NbtIo: reads a gzipped NBT file through adventure-nbt.
package net.minecraft.nbt;

import java.io.IOException;
import java.nio.file.Path;
import net.kyori.adventure.nbt.BinaryTagIO;

public final class NbtIo {
    public static CompoundTag readCompressed(Path file, NbtAccounter accounter) throws IOException {
        // The accounter is ignored here, unlike in the game.
        return new CompoundTag(BinaryTagIO.unlimitedReader().read(file, BinaryTagIO.Compression.GZIP));
    }
}
