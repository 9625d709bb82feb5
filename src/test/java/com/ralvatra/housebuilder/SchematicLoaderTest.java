/*
 * Writes the same small house as a version 2 and a version 3 schematic, next to a corrupt .schem
 * file and a .txt file. It then checks what loadAll returns and prints. Both houses must give the
 * same three cells, which shows the two layouts are read alike.
 */
package com.ralvatra.housebuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvatra.housebuilder.build.SchematicHouse;
import com.ralvatra.housebuilder.schematic.SchematicLoader;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;

class SchematicLoaderTest {
    @TempDir
    Path dir;

    @Test
    void loadsVersion2And3AndSkipsABrokenFile() throws Exception {
        Path schematics = Files.createDirectories(dir.resolve("schematics"));
        String[] palette = {"minecraft:air", "minecraft:oak_stairs[facing=west,half=top,shape=straight]",
                "minecraft:oak_door[facing=north,half=lower,hinge=left]", "minecraft:oak_door[facing=north,half=upper,hinge=left]",
                "minecraft:lava[level=0]", "minecraft:glass"};
        Map<String, Integer> blocks = Map.of("0 0 0", 1, "1 0 0", 2, "1 1 0", 3, "0 1 0", 4, "0 0 1", 5);
        Game.schematic(schematics.resolve("b_v3.schem"), 3, 2, 2, 2, palette, blocks);
        // Written after b_v3 but expected first, so the result follows file names, not write
        // order.
        Game.schematic(schematics.resolve("a_v2.schem"), 2, 2, 2, 2, palette, blocks);
        Files.writeString(schematics.resolve("broken.schem"), "not a schematic");
        // Not a .schem file, so it is never read and prints nothing.
        Files.writeString(schematics.resolve("notes.txt"), "not a schematic either");
        Minecraft mc = new Minecraft(dir.toFile());

        PrintStream err = System.err;
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        // Stderr is captured to count skip messages and restored in finally even if loading
        // throws.
        System.setErr(new PrintStream(errors, true));
        List<SchematicHouse> houses;
        try {
            houses = SchematicLoader.loadAll();
        } finally {
            System.setErr(err);
        }
        assertTrue(errors.toString().contains("broken.schem"), errors.toString());
        // Exactly one line: the broken file prints once and the .txt file not at all.
        assertEquals(1, errors.toString().lines().count());

        assertEquals(List.of("a_v2", "b_v3"), houses.stream().map(SchematicHouse::name).toList());
        for (SchematicHouse house : houses) {
            // Three of the five written blocks are kept: the stairs, the lower door half and the
            // glass, with orders 1, 2 and 0.
            assertEquals("2x2, 2 tall, 3 blocks", house.dimensions());
            // Centred on the anchor, local y 0 one below it; air, lava and the upper door half are left out.
            assertEquals(List.of("-1 63 -1 Oak Stairs minecraft:oak_stairs[facing=west,half=top] 1",
                            "0 63 -1 Oak Door minecraft:oak_door[facing=north,half=lower] 2",
                            "-1 63 0 Glass minecraft:glass 0"),
                    house.createCells(new BlockPos(0, 64, 0), mc.level).stream()
                            .map(c -> c.pos() + " " + c.material() + " " + c.desired() + " " + c.order()).toList());
        }
    }
}
