/*
 * Plays each job end to end. A test starts a game with the fabric or forge loader and drives it
 * with typed commands such as give, fill, press, click and tick. It then checks chat, the open
 * screen, the inventory and world blocks. Each test gets its own temporary folder as the game
 * directory, and Game.start resets static state between tests.
 */
package com.ralvatra.housebuilder;

import static com.ralvatra.housebuilder.Game.lastChat;
import static com.ralvatra.housebuilder.Game.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvatra.housebuilder.client.HousePanelScreen;
import com.ralvatra.housebuilder.tasks.TaskManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

/** One test a job, played through the mod as its loader joins it, checked as the player would see it. */
class JobsTest {
    @TempDir
    Path dir;

    /** B, the panel key's default. */
    private static final String OPEN = "press 66\ntick";
    /**
     * Exactly the Starter Cabin bill from the shortfall message: 74 items, one per block placed.
     */
    private static final String CABIN_MATERIALS = "give oak_planks 56\ngive oak_log 12\ngive glass 3\ngive oak_door\ngive torch 2";

    @Test
    void fabricKeyOpensThePanelButNotOverAnotherScreen() throws Exception {
        Minecraft mc = Game.start("fabric", dir);
        run(mc, OPEN);
        assertTrue(mc.gui.screen() instanceof HousePanelScreen);
        HousePanelScreen open = (HousePanelScreen) mc.gui.screen();
        run(mc, OPEN);
        // The same instance stays open, so a press over an open screen is ignored rather than
        // stacking a new panel.
        assertSame(open, mc.gui.screen(), "a press while a screen is open opens no second panel");
        run(mc, "esc\n" + OPEN);
        // Once esc has closed it, the next press opens a new panel instance.
        assertTrue(mc.gui.screen() instanceof HousePanelScreen && mc.gui.screen() != open);
    }

    @Test
    void forgeRegistersOnTheClientAndNothingOnADedicatedServer() throws Exception {
        Minecraft mc = Game.start("forge", dir);
        run(mc, OPEN);
        assertTrue(mc.gui.screen() instanceof HousePanelScreen);

        // Set before start so the loader sees a dedicated server, and put back in finally so a
        // failing start can't leave later tests on the server side.
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        try {
            mc = Game.start("forge", dir);
        } finally {
            FMLEnvironment.dist = Dist.CLIENT;
        }
        assertTrue(mc.options.keyMappings.isEmpty());
        // With no mapping registered, the press finds nothing, and a tick with every cabin
        // material in hand still opens no screen.
        assertTrue(run(mc, OPEN).contains("no key mapping"));
        run(mc, CABIN_MATERIALS);
        mc.tick();
        assertNull(mc.gui.screen());
    }

    @Test
    void panelCyclesHousesAndListsTheCostMostNeededFirst() throws Exception {
        Files.createDirectories(dir.resolve("schematics"));
        // A shed 3 wide, 2 tall and 4 long with three planks, one of them on the upper layer in
        // the far corner.
        Game.schematic(dir.resolve("schematics/shed.schem"), 2, 3, 2, 4,
                new String[]{"minecraft:air", "minecraft:oak_planks"}, Map.of("0 0 0", 1, "1 0 0", 1, "2 1 3", 1));
        Minecraft mc = Game.start("fabric", dir);
        run(mc, "give torch 2\ngive oak_log 3\n" + OPEN);
        String cabin = run(mc, "screen");
        assertTrue(cabin.contains("Starter Cabin"));
        // 240 px high leaves room for two rows of the five materials.
        assertTrue(cabin.contains("Cost here (have/need) - scroll, showing 1-2 of 5"));
        // Rows are ordered by how much is still missing, so planks short by 56 come before logs
        // short by 9, and a short row has a different colour from a met one.
        assertTrue(cabin.contains("Planks: 0 / 56  (#FF5555)"), cabin);
        assertTrue(cabin.indexOf("Planks: 0 / 56") < cabin.indexOf("Logs: 3 / 12"));

        // A negative scroll moves down the list: three rows from 1-2 reaches 4-5, the last two,
        // and scroll 1 moves back by one.
        String scrolled = run(mc, "scroll -3\nscreen");
        assertTrue(scrolled.contains("showing 4-5 of 5"), scrolled);
        assertTrue(scrolled.contains("Torch: 2 / 2  (#55FF55)"), scrolled);
        assertTrue(run(mc, "scroll 1\nscreen").contains("showing 3-4 of 5"));

        // With two houses, "<" from the cabin and ">" from the shed both reach the other house, so
        // the selection wraps both ways.
        String shed = run(mc, "click <\nscreen");
        assertTrue(shed.contains("shed"));
        // Width by length, then height, then the count of blocks with an item.
        assertTrue(shed.contains("3x4, 2 tall, 3 blocks"), shed);
        assertTrue(shed.contains("Oak Planks: 0 / 3"));
        assertTrue(run(mc, "click >\nscreen").contains("Starter Cabin"));
        assertTrue(run(mc, "click >\nscreen").contains("shed"));
    }

    @Test
    void buildsTheStarterCabinAndChecksMaterialsFirst() throws Exception {
        Minecraft mc = Game.start("fabric", dir);
        run(mc, "give oak_planks 50\ngive glass 2\n" + OPEN + "\nclick Build Selected House\ntick 5");
        // Short by 6 planks and a glass and missing everything else, so the build is refused
        // before anything is placed, as the untouched blocks at (2,63,2) and (2,64,2) show.
        assertEquals("[HouseBuilder] Not enough materials: Planks 50/56, Logs 0/12, Wooden Door 0/1, Glass 2/3, Torch 0/2",
                lastChat(mc));
        assertEquals("minecraft:grass_block\n", run(mc, "block 2 63 2"));
        assertEquals("minecraft:air\n", run(mc, "block 2 64 2"));

        // Tops the inventory up to the full bill, starts the build, then tries Gather Wood while
        // it runs.
        run(mc, "give oak_planks 6\ngive oak_log 12\ngive glass\ngive oak_door\ngive torch 2\n" + OPEN
                + "\nclick Build Selected House\n" + OPEN + "\nclick Gather Wood\ntick 200");
        // The build has begun by then, with 70 of its 74 blocks left, and the second job is
        // refused.
        assertTrue(mc.player.chat.contains("[HouseBuilder] Already running: Building Starter Cabin (70 blocks left) - stop it first."));
        assertEquals("[HouseBuilder] Starter Cabin built! (74 blocks placed)", lastChat(mc));
        // Spot checks of placed blocks: both door halves with their facing, and logs with their
        // axis.
        assertEquals("minecraft:oak_door[facing=south,half=lower]\nminecraft:oak_door[facing=south,half=upper]\n"
                + "minecraft:oak_log[axis=y]\nminecraft:oak_log[axis=y]\nminecraft:glass\nminecraft:oak_planks\nminecraft:torch\n",
                run(mc, "block 0 64 2\nblock 0 65 2\nblock 2 64 2\nblock -2 66 -2\nblock 0 65 -2\nblock 0 67 0\nblock 1 64 -1"));
        // Every item given was used.
        assertEquals("", run(mc, "inventory"));

        // In creative mode one of each item is enough for all 74 placements.
        mc = Game.start("fabric", dir);
        run(mc, "creative on\ngive oak_planks\ngive oak_log\ngive glass\ngive oak_door\ngive torch\n" + OPEN
                + "\nclick Build Selected House\ntick 200");
        assertEquals("[HouseBuilder] Starter Cabin built! (74 blocks placed)", lastChat(mc));
    }

    @Test
    void buildsASchematicWithTheFacingHalfAndAxisItGives() throws Exception {
        Files.createDirectories(dir.resolve("schematics"));
        // Local y 0 is the ground layer; the blocks stand on y 1 and 2 (world 64 and 65).
        Game.schematic(dir.resolve("schematics/porch.schem"), 3, 5, 3, 3,
                new String[]{"minecraft:air", "minecraft:oak_stairs[facing=east,half=bottom,waterlogged=false]",
                        "minecraft:oak_planks", "minecraft:oak_slab[type=top]", "minecraft:oak_log[axis=x]"},
                Map.of("0 1 0", 1, "4 1 0", 2, "4 2 0", 2, "3 2 0", 3, "0 1 2", 2, "1 1 2", 4));
        Minecraft mc = Game.start("fabric", dir);
        // The porch is the second house, so one ">" selects it.
        run(mc, "give oak_stairs\ngive oak_planks 3\ngive oak_slab\ngive oak_log\n" + OPEN + "\nclick >\nclick Build Selected House\ntick 100");
        assertEquals("[HouseBuilder] porch built! (6 blocks placed)", lastChat(mc));
        // A 5-by-3 footprint shifts local x by -2 and z by -1. So the stairs at local (0,1,0) land
        // at (-2,64,-1), the slab at (3,2,0) at (1,65,-1) and the log at (1,1,2) at (-1,64,1). The
        // air under the slab shows it stays type=top with nothing below it.
        assertEquals("minecraft:oak_stairs[facing=east,half=bottom]\nminecraft:oak_slab[type=top]\nminecraft:air\n"
                + "minecraft:oak_log[axis=x]\n", run(mc, "block -2 64 -1\nblock 1 65 -1\nblock 1 64 -1\nblock -1 64 1"));
    }

    @Test
    void gathersWoodFromATreeAFewBlocksAway() throws Exception {
        Minecraft mc = Game.start("forge", dir);
        // The tree stands on a one-block step, so the walk has to jump up onto it.
        run(mc, "fill 5 64 0 11 64 6 dirt\nfill 8 65 3 8 69 3 oak_log\ngive dirt\ngive iron_axe\n" + OPEN + "\nclick Gather Wood\ntick 600");
        // The trunk is five logs at (8, 65-69, 3) on a dirt block covering x 5-11 and z 0-6 at y
        // 64, and all five are taken.
        assertEquals("[HouseBuilder] No more reachable wood nearby. Gathered 5.", lastChat(mc));
        assertEquals("minecraft:air\n", run(mc, "block 8 69 3"));
        assertTrue(run(mc, "inventory").contains("oak_log x5"));
        // The axe is still the held item afterwards.
        assertEquals("iron_axe x1", mc.player.getMainHandItem().toString());
    }

    @Test
    void minesIronOnlyWithAStonePickaxeOrBetter() throws Exception {
        Minecraft mc = Game.start("fabric", dir);
        run(mc, "fill 3 64 0 3 64 0 iron_ore\ngive wooden_pickaxe\n" + OPEN + "\nclick Mine Iron Ore\ntick 20");
        // A wooden pickaxe is refused at once, and no task is left running.
        assertEquals("[HouseBuilder] You need a stone pickaxe or better to get iron.", lastChat(mc));
        assertEquals("Idle", TaskManager.status());

        run(mc, "give stone_pickaxe\nfill 0 50 6 0 50 6 iron_ore\n" + OPEN + "\nclick Mine Iron Ore\ntick 300");
        // With a stone pickaxe the ore at (3,64,0) is taken, while the one buried at (0,50,6)
        // can't be reached and stays.
        assertEquals("[HouseBuilder] No more reachable iron nearby. Gathered 1.", lastChat(mc));
        assertTrue(run(mc, "inventory").contains("raw_iron x1"));
        assertEquals("minecraft:iron_ore\n", run(mc, "block 0 50 6"));

        mc = Game.start("fabric", dir);
        run(mc, "fill 0 50 6 0 50 6 iron_ore\ngive stone_pickaxe\n" + OPEN + "\nclick Mine Iron Ore\ntick 20");
        // Only buried ore, so the job ends with nothing gathered.
        assertEquals("[HouseBuilder] No more reachable iron nearby. Gathered 0.", lastChat(mc));

        // A wall piece hides the ore from the start; the spots beside it stand under a two-high roof.
        mc = Game.start("fabric", dir);
        // The stone at (2, 64-65, 0) blocks the straight way, and the roof at y 66 leaves two-high
        // spots beside the ore with no room to jump.
        run(mc, "fill 2 64 0 2 65 0 stone\nfill 2 66 -1 4 66 1 stone\nfill 3 64 0 3 64 0 iron_ore\ngive stone_pickaxe\n"
                + OPEN + "\nclick Mine Iron Ore\ntick 300");
        assertEquals("[HouseBuilder] No more reachable iron nearby. Gathered 1.", lastChat(mc));
    }

    @Test
    void minesDiamondBelowY24WithAnIronPickaxe() throws Exception {
        Minecraft mc = Game.start("fabric", dir);
        // A 7-by-3-by-7 air pocket at y 20-22 with one ore in each of two walls, one of them
        // deepslate.
        run(mc, "fill -3 20 -3 3 22 3 air\nfill 4 21 0 4 21 0 diamond_ore\nfill -4 20 2 -4 20 2 deepslate_diamond_ore\n"
                + "tp 0 20 0\ngive iron_pickaxe\n" + OPEN + "\nclick Mine Diamond Ore\ntick 400");
        assertEquals("[HouseBuilder] No more reachable diamond nearby. Gathered 2.", lastChat(mc));
        assertTrue(run(mc, "inventory").contains("diamond x2"));
    }

    @Test
    void stopEndsTheRunningTaskAndLetsGoOfTheKeys() throws Exception {
        Minecraft mc = Game.start("fabric", dir);
        run(mc, "fill 20 64 0 20 66 0 oak_log\n" + OPEN + "\nclick Gather Wood\ntick 10");
        // The log is 20 blocks off, so after 10 ticks the walk is still under way and holds
        // forward down.
        assertTrue(mc.options.keyUp.isDown());
        run(mc, OPEN + "\nclick Stop Current Task\ntick");
        assertEquals("[HouseBuilder] Stopped.", lastChat(mc));
        assertNull(mc.gui.screen());
        // Stopping lets go of forward, jump and attack.
        assertFalse(mc.options.keyUp.isDown() || mc.options.keyJump.isDown() || mc.options.keyAttack.isDown());
        run(mc, OPEN + "\nclick Stop Current Task");
        // A second stop finds no task.
        assertEquals("[HouseBuilder] Nothing is running.", lastChat(mc));
    }
}
