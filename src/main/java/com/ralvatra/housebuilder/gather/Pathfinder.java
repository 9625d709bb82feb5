/*
 * Finds a walk over spots where a player fits, returned as feet positions from the first step to
 * the last, without the start. Both public finders run one breadth-first search and differ only in
 * the goal test, while steps decides which neighbours a spot leads to, using canStand and isFree
 * on the live level. A null result means the queue ran dry or the visit cap was passed, and an
 * empty list means the start already meets the goal.
 */
package com.ralvatra.housebuilder.gather;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Breadth-first search over standing spots, so the walk found is the shortest in steps.
 * A step goes to a horizontal neighbour at the same height, one block up, or down a drop of
 * up to three blocks.
 */
public final class Pathfinder {
    /** Reach from a spot's eye point to the target's centre. */
    private static final double REACH = 3.5;
    /** Spots searched before giving up, so an enclosed target fails fast. */
    private static final int MAX_VISITED = 4000;
    /**
     * Deepest fall one step may take, so a four-block drop gives no step in that direction.
     */
    private static final int MAX_DROP = 3;

    private Pathfinder() {
    }

    /** A walk to a spot from which {@code target} can be reached; empty when already there, null when none is found. */
    public static List<BlockPos> findPath(Level level, BlockPos from, BlockPos target) {
        Vec3 center = Vec3.atCenterOf(target);
        // The eye point is the spot's centre raised 1.12, which is 1.62 above its floor. From
        // (0,64,0) with target (3,64,0) it is 3 across and 1.12 off, about 3.20, so the start
        // already qualifies. The first two tests keep the goal off spots where the feet or head
        // would be inside the target.
        return search(level, from, spot -> !spot.equals(target) && !spot.above().equals(target)
                && Vec3.atCenterOf(spot).add(0, 1.12, 0).distanceTo(center) <= REACH);
    }

    /** A walk that ends standing on {@code to}. */
    public static List<BlockPos> findPathTo(Level level, BlockPos from, BlockPos to) {
        return search(level, from, to::equals);
    }

    /** Feet and head free of collision and fluid, with a sturdy floor below. */
    public static boolean canStand(Level level, BlockPos pos) {
        BlockPos below = pos.below();
        return isFree(level, pos) && isFree(level, pos.above())
                && level.getBlockState(below).isFaceSturdy(level, below, Direction.UP);
    }

    private static boolean isFree(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // Fluid counts as blocked, so no spot or drop ever passes through water or lava even where
        // nothing collides.
        return !state.blocksMotion() && state.getFluidState().isEmpty();
    }

    private static List<BlockPos> search(Level level, BlockPos from, Predicate<BlockPos> goal) {
        Map<BlockPos, BlockPos> cameFrom = new HashMap<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        // The start maps to itself, so putIfAbsent treats it as seen and the walk-back loop stops
        // on it.
        cameFrom.put(from, from);
        queue.add(from);
        // The cap counts every spot queued, not only those dequeued, so the search stops once more
        // than 4000 are known.
        while (!queue.isEmpty() && cameFrom.size() <= MAX_VISITED) {
            BlockPos spot = queue.poll();
            // The goal is tested on dequeue; since every step costs one, the first match is a walk
            // with the fewest steps.
            if (goal.test(spot)) {
                List<BlockPos> path = new ArrayList<>();
                for (BlockPos p = spot; !p.equals(from); p = cameFrom.get(p)) {
                    path.add(p);
                }
                Collections.reverse(path);
                return path;
            }
            for (BlockPos next : steps(level, spot)) {
                // A parent is recorded only the first time a spot is reached, so each spot is
                // queued once and keeps its shortest parent.
                if (cameFrom.putIfAbsent(next, spot) == null) {
                    queue.add(next);
                }
            }
        }
        return null;
    }

    private static List<BlockPos> steps(Level level, BlockPos spot) {
        List<BlockPos> out = new ArrayList<>();
        // A step up is offered only when the block two above the current spot is free.
        boolean headRoom = isFree(level, spot.above().above());
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            BlockPos side = spot.relative(dir);
            // Per direction the first fit wins: a level step, then one up, then a drop.
            if (canStand(level, side)) {
                out.add(side);
                continue;
            }
            if (headRoom && canStand(level, side.above())) {
                out.add(side.above());
                continue;
            }
            // A drop needs the side block and the one above it free, so the body can move out over
            // the edge.
            if (!isFree(level, side) || !isFree(level, side.above())) {
                continue;
            }
            // Walk off the edge: land on the first spot below within the drop.
            for (int d = 1; d <= MAX_DROP; d++) {
                BlockPos down = side.below(d);
                if (canStand(level, down)) {
                    out.add(down);
                    break;
                }
                // A non-free block that isn't a landing ends the fall. Example: from (0,67,5) the
                // side (1,67,5) falls past 66 and 65 and lands on (1,64,5), whose floor at 63 is
                // sturdy.
                if (!isFree(level, down)) {
                    break;
                }
            }
        }
        return out;
    }
}
