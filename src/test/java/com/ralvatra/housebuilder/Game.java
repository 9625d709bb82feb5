/*
 * Helpers that start a game with a chosen loader, feed it command lines, read back chat and write
 * schematic files. start clears the static state an earlier test left behind. Only then does it
 * build the game, stop any task, empty chat and load the mod, so each test sees only its own
 * listeners, presses and messages.
 */
package com.ralvatra.housebuilder;

import com.ralvatra.housebuilder.build.Houses;
import com.ralvatra.housebuilder.client.HouseBuilderClient;
import com.ralvatra.housebuilder.tasks.TaskManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.Map;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;

/** A fresh stand-in game with the mod loaded through its loader, driven by the start's own commands. */
final class Game {
    private Game() {
    }

    /**
     * Static state (listeners, the running task, the house catalogue) is reset so test order doesn't matter;
     * FMLEnvironment.dist is left to the test that changes it.
     */
    static Minecraft start(String loader, Path gameDir) throws Exception {
        // Listeners from earlier starts are removed, so only those registered by this start run on
        // a tick.
        ClientTickEvents.START_CLIENT_TICK.listeners().clear();
        RegisterKeyMappingsEvent.BUS.listeners().clear();
        TickEvent.ClientTickEvent.Pre.BUS.listeners().clear();
        Field houses = Houses.class.getDeclaredField("all");
        houses.setAccessible(true);
        houses.set(null, null);
        // consumeClick reports one queued press per call, so the loop runs until none remain.
        while (HouseBuilderClient.OPEN_PANEL.consumeClick()) {
            // drop presses left from another test
        }
        Minecraft mc = new Minecraft(gameDir.toFile());
        TaskManager.stopCurrent(mc);
        // Chat is emptied before the mod loads, so lastChat only ever sees lines from this game.
        mc.player.chat.clear();
        Main.load(loader);
        return mc;
    }

    /** Runs start commands, one a line, and returns what they print. */
    static String run(Minecraft mc, String commands) {
        StringBuilder out = new StringBuilder();
        for (String line : commands.split("\n")) {
            // Outputs are joined in command order, and lines are trimmed so indented command text
            // works.
            out.append(Main.run(mc, line.trim()));
        }
        return out.toString();
    }

    static String lastChat(Minecraft mc) {
        // An empty string when nothing has been said yet.
        return mc.player.chat.isEmpty() ? "" : mc.player.chat.get(mc.player.chat.size() - 1);
    }

    /**
     * Writes a Sponge schematic: version 2 keeps Palette and BlockData at the top, version 3 keeps them
     * under Schematic.Blocks. blocks maps "x y z" to a palette index; the rest is index 0.
     */
    static void schematic(Path file, int version, int width, int height, int length,
                          String[] palette, Map<String, Integer> blocks) throws IOException {
        CompoundBinaryTag.Builder paletteTag = CompoundBinaryTag.builder();
        for (int i = 0; i < palette.length; i++) {
            // palette[i] gets index i, so the first entry is index 0.
            paletteTag.putInt(palette[i], i);
        }
        byte[] data = new byte[width * height * length];
        blocks.forEach((pos, index) -> {
            String[] p = pos.split(" ");
            // Same layout the loader reads, x + z*width + y*width*length. For example, "2 1 3" in
            // a 3-wide, 4-long box is 2 + 9 + 12 = 23, the last cell of 24. Each index is written
            // as one byte, which reads back as a one-byte varint only below 128.
            data[Integer.parseInt(p[0]) + Integer.parseInt(p[2]) * width
                    + Integer.parseInt(p[1]) * width * length] = index.byteValue();
        });
        // Sizes are written as shorts.
        CompoundBinaryTag.Builder schem = CompoundBinaryTag.builder().putInt("Version", version)
                .putShort("Width", (short) width).putShort("Height", (short) height).putShort("Length", (short) length);
        CompoundBinaryTag root;
        if (version == 2) {
            root = schem.put("Palette", paletteTag.build()).putByteArray("BlockData", data).build();
        } else {
            schem.put("Blocks", CompoundBinaryTag.builder().put("Palette", paletteTag.build()).putByteArray("Data", data).build());
            root = CompoundBinaryTag.builder().put("Schematic", schem.build()).build();
        }
        // Gzip compression, as NbtIo.readCompressed on the reading side expects.
        BinaryTagIO.writer().write(root, file, BinaryTagIO.Compression.GZIP);
    }
}
