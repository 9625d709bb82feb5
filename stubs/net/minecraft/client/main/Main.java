// Stand-in for the Minecraft client's start: loads the mod through its loader, then plays it from typed commands.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public final class Main {
    /** Usage: fabric|forge [game directory]; then one command a line on standard input. */
    public static void main(String[] args) throws Exception {
        // Takes a bare loader name and directory and then reads commands from standard input,
        // unlike the game's Main, which parses named options such as --gameDir and opens a window.
        Minecraft mc = new Minecraft(new File(args.length > 1 ? args[1] : "."));
        load(args.length > 0 ? args[0] : "fabric");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) System.out.print(run(mc, line.trim()));
        }
    }

    /** Loads the mod as the named loader does: Fabric's client entrypoint, or Forge's @Mod class and key registration. */
    public static void load(String loader) throws Exception {
        if (loader.equals("fabric")) {
            // Only the first string in the client array is loaded; Fabric Loader runs every listed
            // entrypoint and also accepts object entries that name an adapter.
            Matcher entry = Pattern.compile("\"client\"\\s*:\\s*\\[\\s*\"([^\"]+)\"").matcher(resource("fabric.mod.json"));
            if (!entry.find()) throw new IllegalStateException("fabric.mod.json names no client entrypoint");
            ((ClientModInitializer) Class.forName(entry.group(1)).getConstructor().newInstance()).onInitializeClient();
        } else if (loader.equals("forge")) {
            Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(resource("META-INF/mods.toml"));
            if (!id.find()) throw new IllegalStateException("mods.toml names no modId");
            URL toml = Main.class.getClassLoader().getResource("META-INF/mods.toml");
            // Classes are found by walking the directory that holds META-INF, so the mod must be
            // unpacked on disk; FML also loads mods from jars.
            Path root = Path.of(toml.toURI()).getParent().getParent();
            List<Path> classes;
            try (Stream<Path> files = Files.walk(root)) {
                classes = files.filter(f -> f.toString().endsWith(".class")).sorted().toList();
            }
            for (Path file : classes) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                Class<?> type = Class.forName(name, false, Main.class.getClassLoader());
                Mod mod = type.getAnnotation(Mod.class);
                if (mod == null || !mod.value().equals(id.group(1))) continue;
                // Every public constructor is called, with a new context when it takes an
                // argument; FML builds one mod instance and passes its own context.
                for (Constructor<?> constructor : type.getConstructors()) {
                    constructor.newInstance(constructor.getParameterCount() == 0 ? new Object[0] : new Object[]{new FMLJavaModLoadingContext()});
                }
            }
            RegisterKeyMappingsEvent.BUS.post(new RegisterKeyMappingsEvent());
        } else {
            throw new IllegalArgumentException("loader must be fabric or forge, not " + loader);
        }
    }

    private static String resource(String name) throws IOException {
        try (InputStream in = Main.class.getClassLoader().getResourceAsStream(name)) {
            if (in == null) throw new IOException(name + " is missing");
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Carries out one command and returns what it prints (chat lines print themselves as they come). */
    public static String run(Minecraft mc, String line) {
        String[] a = line.split("\\s+");
        StringBuilder out = new StringBuilder();
        Screen screen = mc.gui.screen();
        try {
            switch (a[0]) {
                case "fill" -> {
                    // Takes two corners and a block id like the game's /fill, but no block states,
                    // fill modes or volume limit.
                    Block block = BuiltInRegistries.BLOCK.getValue(Identifier.parse(a[7]));
                    if (block == Blocks.AIR && !a[7].endsWith("air")) throw new IllegalArgumentException("unknown block " + a[7]);
                    int[] c = new int[6];
                    for (int i = 0; i < 6; i++) c[i] = Integer.parseInt(a[i + 1]);
                    for (int x = Math.min(c[0], c[3]); x <= Math.max(c[0], c[3]); x++)
                        for (int y = Math.min(c[1], c[4]); y <= Math.max(c[1], c[4]); y++)
                            for (int z = Math.min(c[2], c[5]); z <= Math.max(c[2], c[5]); z++)
                                mc.level.setBlockAndUpdate(new BlockPos(x, y, z), block.defaultBlockState());
                }
                case "give" -> {
                    Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(a[1]));
                    if (item == Items.AIR) throw new IllegalArgumentException("unknown item " + a[1]);
                    // The game's /give drops what does not fit at the player's feet instead of
                    // reporting a full inventory.
                    if (!mc.player.getInventory().add(new ItemStack(item, a.length > 2 ? Integer.parseInt(a[2]) : 1))) {
                        out.append("inventory full\n");
                    }
                }
                case "creative" -> mc.player.creative = a[1].equals("on");
                case "tp" -> mc.player.setPos(Integer.parseInt(a[1]) + 0.5, Integer.parseInt(a[2]), Integer.parseInt(a[3]) + 0.5);
                case "press" -> mc.options.keyMappings.stream().filter(k -> k.getName().equals(a[1]) || a[1].equals(String.valueOf(k.key))).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("no key mapping " + a[1])).click();
                case "click" -> {
                    String label = line.substring(line.indexOf(' ') + 1);
                    if (screen == null) throw new IllegalStateException("no screen is open");
                    screen.children().stream().filter(b -> b.getMessage().getString().equals(label)).findFirst()
                            .orElseThrow(() -> new IllegalArgumentException("no button " + label)).onPress();
                }
                case "scroll" -> {
                    if (screen == null) throw new IllegalStateException("no screen is open");
                    int n = Integer.parseInt(a[1]);
                    for (int i = 0; i < Math.abs(n); i++) screen.mouseScrolled(screen.width / 2.0, screen.height / 2.0, 0, Math.signum(n));
                }
                case "esc" -> {
                    if (screen != null) screen.onClose();
                }
                case "screen" -> {
                    if (screen == null) return "no screen is open\n";
                    GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
                    screen.extractRenderState(graphics, 0, 0, 0);
                    for (GuiGraphicsExtractor.Drawn d : graphics.drawn) {
                        out.append(String.format("%s  (#%06X)%n", d.text(), d.color() & 0xFFFFFF));
                    }
                }
                case "tick" -> {
                    int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                    for (int i = 0; i < n; i++) mc.tick();
                }
                case "inventory" -> {
                    Inventory inventory = mc.player.getInventory();
                    for (int i = 0; i < 36; i++) {
                        if (!inventory.getItem(i).isEmpty()) {
                            out.append(i == inventory.getSelectedSlot() ? "*" : " ").append(i).append(": ").append(inventory.getItem(i)).append('\n');
                        }
                    }
                }
                case "block" -> out.append(mc.level.getBlockState(new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])))).append('\n');
                default -> out.append("unknown command: ").append(a[0]).append('\n');
            }
        } catch (RuntimeException e) {
            return "can't do '" + line + "': " + e + "\n";
        }
        return out.toString();
    }
}
