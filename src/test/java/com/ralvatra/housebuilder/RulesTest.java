/*
 * Checks the rules beneath the jobs directly: exact Pathfinder results on built terrain, when a
 * stuck Walker counts as arrived, and the message each job gives when it can reach nothing. Each
 * test starts its own game through Game.start.
 */
package com.ralvatra.housebuilder;

import static com.ralvatra.housebuilder.Game.lastChat;
import static com.ralvatra.housebuilder.Game.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvatra.housebuilder.gather.Pathfinder;
import com.ralvatra.housebuilder.gather.Walker;
import com.ralvatra.housebuilder.tasks.ClientTask;
import com.ralvatra.housebuilder.tasks.TaskManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/** The rules the jobs rest on, where a fault would hide. */
class RulesTest {
    @TempDir
    Path dir;

    private static BlockPos pos(int x, int y, int z) {
        return new BlockPos(x, y, z);
    }

    @Test
    void pathfinderStepsUpDropsAndGoesAroundWalls() throws Exception {
        Minecraft mc = Game.start("fabric", dir);
        Level level = mc.level;
        run(mc, "fill 2 64 0 2 64 0 stone\nfill 0 64 5 0 66 5 stone\nfill 0 64 10 0 67 10 stone\nfill 1 64 -3 1 65 -1 stone");
        // The one-high stone at (2,64,0) is climbed: a level step to (1,64,0), then one step up.
        assertEquals(List.of(pos(1, 64, 0), pos(2, 65, 0)), Pathfinder.findPathTo(level, pos(0, 64, 0), pos(2, 65, 0)));
        // Down a drop of three, but not of four.
        assertEquals(List.of(pos(1, 64, 5)), Pathfinder.findPathTo(level, pos(0, 67, 5), pos(1, 64, 5)));
        // From (0,67,5) the side falls past 66 and 65 to (1,64,5). From (0,68,10) every side would
        // need four, so no step exists and the queue empties.
        assertNull(Pathfinder.findPathTo(level, pos(0, 68, 10), pos(1, 64, 10)));
        // A two-high wall from z -3 to -1 is walked around, never through.
        List<BlockPos> around = Pathfinder.findPathTo(level, pos(0, 64, -2), pos(2, 64, -2));
        // The wall is two high and can't be stepped onto, so the shortest way passes z 0 through
        // (0,64,-1), (0,64,0), (1,64,0), (2,64,0), (2,64,-1) and (2,64,-2), six steps.
        assertEquals(6, around.size());
        assertTrue(around.stream().noneMatch(p -> p.getX() == 1 && p.getZ() >= -3 && p.getZ() <= -1));
    }

    @Test
    void pathfinderGoesOnlyAsFarAsReachAndGivesUpOnEnclosedTargets() throws Exception {
        Minecraft mc = Game.start("fabric", dir);
        // The start's eye point is about 3.20 from the target centre, within 3.5, so no step is
        // needed.
        assertEquals(List.of(), Pathfinder.findPath(mc.level, pos(0, 64, 0), pos(3, 64, 0)));
        List<BlockPos> path = Pathfinder.findPath(mc.level, pos(0, 64, 0), pos(7, 64, 0));
        // At x 4 the eye is again about 3.20 from the target at x 7, while from x 3 it is about
        // 4.15, too far.
        assertEquals(pos(4, 64, 0), path.get(path.size() - 1));
        // No standable spot has the buried ore at y 50 in reach, so the search gives null.
        assertNull(Pathfinder.findPath(mc.level, pos(0, 64, 0), pos(0, 50, 0)));
    }

    @Test
    void aStuckWalkEndsArrivedOnlyWithinReach() throws Exception {
        // Target (2,64,0) is a couple of blocks from a player held at the wall, within 4.5, while
        // (9,64,0) is far outside it.
        assertEquals(Walker.Result.ARRIVED, walkIntoAWall(pos(2, 64, 0)));
        assertEquals(Walker.Result.FAILED, walkIntoAWall(pos(9, 64, 0)));
    }

    /** Walks toward a spot behind a three-high wall until the walker gives up. */
    private Walker.Result walkIntoAWall(BlockPos target) throws Exception {
        Minecraft mc = Game.start("fabric", dir);
        run(mc, "fill 1 64 0 1 66 0 stone");
        Walker walker = new Walker();
        // The only spot lies behind the three-high wall at x 1, which can't be climbed, so it is
        // never reached.
        walker.setPath(List.of(pos(2, 64, 0)));
        Walker.Result[] result = {Walker.Result.WALKING};
        TaskManager.start(mc, new ClientTask() {
            public void tick(Minecraft m) { result[0] = walker.tick(m, target); }
            public boolean isDone() { return result[0] != Walker.Result.WALKING; }
            public void stop() { }
            public String getName() { return "walk"; }
        });
        // 59 ticks stay within the 60-tick limit, and the next 3 pass it wherever the task's first
        // call falls.
        run(mc, "tick 59");
        assertEquals(Walker.Result.WALKING, result[0]);
        run(mc, "tick 3");
        return result[0];
    }

    @Test
    void aBuildThatCanReachNothingMoreSaysSo() throws Exception {
        Files.createDirectories(dir.resolve("schematics"));
        // One plank in the air above the player's head, with nothing to place it against.
        Game.schematic(dir.resolve("schematics/floater.schem"), 2, 1, 4, 1,
                new String[]{"minecraft:air", "minecraft:oak_planks"}, Map.of("0 3 0", 1));
        Minecraft mc = Game.start("fabric", dir);
        run(mc, "give oak_planks\npress key.housebuilder.open_panel\ntick\nclick >\nclick Build Selected House\ntick 5");
        assertEquals("[HouseBuilder] floater done (placed 0, skipped 1 unreachable).", lastChat(mc));
        // Local y 0 sits at world 63, so the plank at local y 3 would be at 66.
        assertEquals("minecraft:air\n", run(mc, "block 0 66 0"));
    }

    @Test
    void gatheringGivesUpOnOreItCannotReach() throws Exception {
        Minecraft mc = Game.start("fabric", dir);
        // The 4-by-4 ore layer at y 40 is enclosed, so within 20 ticks the job reports it can
        // reach none and ends idle.
        run(mc, "fill -1 40 -1 2 40 2 iron_ore\ngive stone_pickaxe\npress key.housebuilder.open_panel\ntick\nclick Mine Iron Ore\ntick 20");
        assertEquals("[HouseBuilder] Can't reach any iron from here (try a cave entrance).", lastChat(mc));
        assertEquals("Idle", TaskManager.status());
    }
}
