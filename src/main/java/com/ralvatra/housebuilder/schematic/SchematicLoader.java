/*
 * Reads Sponge schematic files into SchematicHouse values. loadAll lists and sorts the .schem
 * files and passes each one to load. load reads the gzipped NBT, builds the palette through
 * parseState, then decodes one varint palette index per block and keeps a cell for each block that
 * has an item. A failure in one file is printed as one stderr line, and only that file is dropped.
 */
package com.ralvatra.housebuilder.schematic;

import com.ralvatra.housebuilder.build.SchematicHouse;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Loads Sponge schematics (.schem, versions 2 and 3) from the game folder's schematics directory.
 */
public final class SchematicLoader {

    private SchematicLoader() {
    }

    /** Every readable schematic, in file-name order; a file that can't be read is skipped. */
    public static List<SchematicHouse> loadAll() {
        // Resolved on every call, so files added since an earlier call are seen.
        Path dir = Minecraft.getInstance().gameDirectory.toPath().resolve("schematics");
        List<SchematicHouse> houses = new ArrayList<>();
        if (!Files.isDirectory(dir)) {
            return houses;
        }
        List<Path> files;
        try (Stream<Path> list = Files.list(dir)) {
            // Paths in one folder sort by file name, so "a_v2" comes before "b_v3".
            files = list.filter(p -> p.getFileName().toString().endsWith(".schem")).sorted().toList();
        } catch (IOException e) {
            System.err.println("[HouseBuilder] Can't list " + dir + ": " + e);
            return houses;
        }
        for (Path file : files) {
            try {
                houses.add(load(file));
            } catch (Exception e) {
                // Any exception from load lands here, not only IOException, so a runtime failure
                // while parsing one file still drops only that file.
                System.err.println("[HouseBuilder] Skipped schematic " + file.getFileName() + ": " + e);
            }
        }
        return houses;
    }

    static SchematicHouse load(Path file) throws IOException {
        CompoundTag root = NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap());
        // Version 3 wraps everything in a Schematic compound and keeps the blocks under Blocks.
        CompoundTag schematic = root.contains("Schematic") ? root.getCompoundOrEmpty("Schematic") : root;
        // Version 3 is recognised by the Blocks compound. A version 2 file has neither the wrapper
        // nor Blocks, so both lookups fall back to the root.
        boolean v3 = schematic.contains("Blocks");
        CompoundTag blocks = v3 ? schematic.getCompoundOrEmpty("Blocks") : schematic;
        // A missing size reads as 0, which makes the block loop run zero times and gives a house
        // with no cells.
        int width = schematic.getIntOr("Width", 0);
        int height = schematic.getIntOr("Height", 0);
        int length = schematic.getIntOr("Length", 0);
        byte[] data = blocks.getByteArray(v3 ? "Data" : "BlockData")
                .orElseThrow(() -> new IOException("no block data"));

        CompoundTag paletteTag = blocks.getCompoundOrEmpty("Palette");
        Map<Integer, BlockState> palette = new HashMap<>();
        // Keys are state strings and values are their indices, so if two keys share an index only
        // one of them survives.
        for (String key : paletteTag.keySet()) {
            palette.put(paletteTag.getIntOr(key, 0), parseState(key));
        }

        List<SchematicHouse.LocalCell> cells = new ArrayList<>();
        int offset = 0;
        // Blocks run with x fastest, then z, then y.
        for (int index = 0; index < width * height * length; index++) {
            // One varint palette index a block: seven bits a byte, low bits first.
            int value = 0;
            int shift = 0;
            byte b;
            do {
                if (offset >= data.length) {
                    throw new IOException("block data ends early");
                }
                b = data[offset++];
                // Example: bytes 0x85 0x01 give 5 | (1 << 7) = 133. A byte below 0x80 ends the
                // number, so an index under 128 takes one byte.
                value |= (b & 0x7F) << shift;
                shift += 7;
            } while ((b & 0x80) != 0);

            // An index the palette lacks fails the whole file instead of leaving a gap.
            BlockState state = palette.get(value);
            if (state == null) {
                throw new IOException("palette has no index " + value);
            }
            Item item = state.getBlock().asItem();
            // Air and fluids have no item; an upper door half is placed with its lower half.
            if (item == Items.AIR || (state.hasProperty(BlockStateProperties.DOUBLE_BLOCK_HALF)
                    && state.getValue(BlockStateProperties.DOUBLE_BLOCK_HALF) == DoubleBlockHalf.UPPER)) {
                continue;
            }
            // Example: width 2, length 2, index 5 gives x 1, z (5/2)%2 = 0 and y 5/4 = 1.
            int x = index % width;
            int z = (index / width) % length;
            int y = index / (width * length);
            // The cell's order is 2 for either half of a two-half block, 0 for a solid-render
            // state and 1 for anything else.
            int order = state.hasProperty(BlockStateProperties.DOUBLE_BLOCK_HALF) ? 2 : state.isSolidRender() ? 0 : 1;
            cells.add(new SchematicHouse.LocalCell(new BlockPos(x, y, z),
                    state.getBlock().getName().getString(), item, state, order));
        }
        String name = file.getFileName().toString();
        // The suffix is sure to be present because loadAll only passes names ending in .schem.
        return new SchematicHouse(name.substring(0, name.length() - ".schem".length()), width, height, length, cells);
    }

    /** Parses "minecraft:oak_stairs[facing=east,half=top]"; properties the block lacks are ignored. */
    static BlockState parseState(String text) {
        int bracket = text.indexOf('[');
        String id = bracket < 0 ? text : text.substring(0, bracket);
        // The registry answers air for an id it doesn't know, so such a block is left out.
        BlockState state = BuiltInRegistries.BLOCK.getValue(Identifier.parse(id)).defaultBlockState();
        if (bracket < 0) {
            return state;
        }
        Map<String, String> values = new HashMap<>();
        // Takes the text between the bracket and the last character, so a closing bracket is
        // expected at the end. A pair without "=" is dropped.
        for (String pair : text.substring(bracket + 1, text.length() - 1).split(",")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                values.put(kv[0].trim(), kv[1].trim());
            }
        }
        for (Property<?> property : state.getProperties()) {
            String value = values.get(property.getName());
            if (value != null) {
                // A value the property can't parse leaves the default in place, through withValue.
                state = withValue(state, property, value);
            }
        }
        return state;
    }

    /**
     * The type parameter ties the parsed value to its property so that setValue accepts it, which
     * a bare Property<?> does not allow.
     */
    private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> property, String value) {
        return property.getValue(value).map(v -> state.setValue(property, v)).orElse(state);
    }
}
