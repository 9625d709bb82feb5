/*
 * Drives a client-side build one game tick at a time, turning a list of cells into placed blocks.
 * Each tick first runs a placement pass over the pending cells; on a tick where nothing was placed
 * it picks the nearest pending cell not marked unreachable, asks the pathfinder for a route and
 * steps the walker along it. Placement selects a matching hotbar item, turns the player and clicks
 * a sturdy neighbouring face within reach through the game mode's use-item-on-block call. The task
 * ends when no cells remain, on the overall timeout, after a long stall, on a missing item, or
 * once every remaining cell is unreachable.
 */
package com.ralvatra.housebuilder.build;

import com.ralvatra.housebuilder.gather.Pathfinder;
import com.ralvatra.housebuilder.gather.Walker;
import com.ralvatra.housebuilder.tasks.ClientTask;
import com.ralvatra.housebuilder.tasks.TaskManager;
import com.ralvatra.housebuilder.util.InventoryHelper;
import com.ralvatra.housebuilder.util.LookHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.component.SwingAnimation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Builds a house by walking to placement targets and placing cells using Minecraft's own
 * "use item on block" logic.
 *
 * Every cell must be placed against an already-existing sturdy face, and cells are
 * processed bottom-up so a block's support usually already exists.
 */
public class BuildTask implements ClientTask {
    private static final int PLACES_PER_TICK = 4;
    /**
     * Largest distance from the eye position to the click point that still counts as reachable.
     */
    private static final double REACH = 4.45;
    /**
     * At the game's 20 ticks per second, this is about 10 seconds of idle ticks before giving up;
     * MAX_TICKS is 6000 ticks, about five minutes in total.
     */
    private static final int MAX_STALL_TICKS = 200;
    private static final int MAX_TICKS = 20 * 300;

    private final String houseName;
    private final List<Cell> pending;
    private final Walker walker = new Walker();
    /**
     * Read only when choosing a walk target, so placePass still places these cells whenever the
     * player happens to be within reach of them.
     */
    private final Set<BlockPos> unreachable = new HashSet<>();

    private BlockPos walkTarget;
    /**
     * Set when a walk arrives. If the next target is chosen before anything is placed, the arrival
     * was of no use and this position is marked unreachable.
     */
    private BlockPos justArrived;
    private boolean walking;
    private int placedCount;
    private int ticks;
    private int stallTicks;
    private boolean done;

    public BuildTask(String houseName, List<Cell> cells) {
        this.houseName = houseName;
        // The list is copied so that sorting and removal never touch the caller's list. Cells are
        // ordered by Y, then by order; at the same height, planks with order 0 come before a door
        // with order 2.
        this.pending = new ArrayList<>(cells);
        // Bottom-up so supports exist before the blocks that sit on them.
        this.pending.sort(Comparator.comparingInt((Cell c) -> c.pos().getY()).thenComparingInt(Cell::order));
    }

    @Override
    public String getName() {
        return "Building " + houseName + " (" + pending.size() + " blocks left)";
    }

    @Override
    public boolean isDone() {
        return done;
    }

    @Override
    public void stop() {
        done = true;
    }

    @Override
    public void tick(Minecraft mc) {
        LocalPlayer player = mc.player;
        ClientLevel level = mc.level;
        if (player == null || level == null || done) return;
        ticks++;

        // The completion message comes one tick after the last cell is removed, because that
        // removal happens inside placePass.
        if (pending.isEmpty()) {
            finish(mc, houseName + " built! (" + placedCount + " blocks placed)");
            return;
        }
        if (ticks > MAX_TICKS) {
            finish(mc, "Build timed out with " + pending.size() + " blocks left.");
            return;
        }

        int placed = placePass(mc, player, level);
        // placePass can end the task when an item runs out, so nothing after it may run.
        if (done) return;
        if (placed > 0) {
            stallTicks = 0;
            // A placement proves the last arrival was useful, so it must not be marked
            // unreachable.
            justArrived = null;
        }

        // A new target is picked only on a tick where nothing was placed and no walk was running,
        // so a walk that arrives this tick gets a placement pass from there on the next.
        if (walking) {
            stepWalk(mc);
        } else if (placed == 0 && !pending.isEmpty()) {
            startWalk(mc, player, level);
        }

        // Only ticks with no placement and no active walk count. A failed path search leaves
        // walking false, so it counts too.
        if (placed == 0 && !walking && !pending.isEmpty()) {
            if (++stallTicks > MAX_STALL_TICKS) {
                finish(mc, "Can't reach the remaining " + pending.size() + " blocks (placed " + placedCount + ").");
            }
        }
    }

    private void finish(Minecraft mc, String message) {
        TaskManager.chat(mc, message);
        done = true;
    }

    /**
     * Places up to PLACES_PER_TICK cells that are currently reachable.
     */
    private int placePass(Minecraft mc, LocalPlayer player, ClientLevel level) {
        int placed = 0;
        Iterator<Cell> it = pending.iterator();
        // Cells are visited in sorted order. An unreachable cell is skipped rather than ending the
        // pass, so higher cells that are in reach can still be placed in the same tick.
        while (it.hasNext() && placed < PLACES_PER_TICK) {
            Cell cell = it.next();
            BlockState current = level.getBlockState(cell.pos());
            // Already-satisfied cells are dropped without counting toward the per-tick limit.
            if (satisfied(cell, current)) {
                it.remove();
                continue;
            }

            Placement placement = findPlacement(cell, player, level);
            if (placement == null) {
                continue; // not reachable yet
            }
            if (!InventoryHelper.select(mc, cell.itemTest())) {
                finish(mc, "Ran out of " + cell.material() + " mid-build!");
                return placed;
            }

            LookHelper.face(player, placement.hitVec());
            // Many blocks with this property take their facing from the player's rotation, so the
            // yaw set by looking at the hit point is replaced with the desired facing's yaw.
            if (cell.desired() != null && cell.desired().hasProperty(BlockStateProperties.HORIZONTAL_FACING)) {
                float yaw = cell.desired().getValue(BlockStateProperties.HORIZONTAL_FACING).toYRot();
                player.setYRot(yaw);
                player.setYHeadRot(yaw);
            }

            BlockHitResult hit = new BlockHitResult(placement.hitVec(), placement.face(), placement.support(), false);
            InteractionResult result = mc.gameMode.useItemOn(player, InteractionHand.MAIN_HAND, hit);
            player.swing(InteractionHand.MAIN_HAND, SwingAnimation.DEFAULT, true);

            // A click that the game does not consume still counts when the world already shows the
            // cell satisfied.
            if (result.consumesAction() || satisfied(cell, level.getBlockState(cell.pos()))) {
                it.remove();
                placed++;
                placedCount++;
            }
            // If the placement failed, the cell stays pending.
        }
        return placed;
    }

    private boolean satisfied(Cell cell, BlockState current) {
        if (cell.desired() != null) {
            // Only the block type is compared, not its properties. Any non-replaceable block in
            // the cell also counts, so an existing solid block is kept rather than retried.
            return current.getBlock() == cell.desired().getBlock() || !current.canBeReplaced();
        }
        return !current.canBeReplaced();
    }

    private record Placement(BlockPos support, Direction face, Vec3 hitVec) {}

    /**
     * Finds a reachable click on a sturdy neighbouring face that places the block into its cell.
     * Blocks with an axis property (such as logs) must be clicked on a face along that axis.
     */
    private Placement findPlacement(Cell cell, LocalPlayer player, ClientLevel level) {
        BlockState desired = cell.desired();
        Direction.Axis requiredAxis = (desired != null && desired.hasProperty(BlockStateProperties.AXIS))
                ? desired.getValue(BlockStateProperties.AXIS) : null;

        // DOWN is tried first, so resting on the block below is preferred over side or top
        // supports.
        for (Direction dir : new Direction[]{Direction.DOWN, Direction.NORTH, Direction.SOUTH,
                Direction.EAST, Direction.WEST, Direction.UP}) {
            BlockPos support = cell.pos().relative(dir);
            // The clicked face is the support's side that faces the cell.
            Direction face = dir.getOpposite();
            if (!level.getBlockState(support).isFaceSturdy(level, support, face)) {
                continue;
            }
            // A log with axis Y can only be placed from the supports below or above it, since only
            // their faces lie on the Y axis.
            if (requiredAxis != null && face.getAxis() != requiredAxis) {
                continue;
            }

            // The hit point is the centre of the shared face. With the cell at (0,64,0) and its
            // support below at (0,63,0), the face is UP and the hit point is (0.5,64.0,0.5).
            Vec3 hitVec = Vec3.atCenterOf(support).add(face.getStepX() * 0.5, face.getStepY() * 0.5, face.getStepZ() * 0.5);

            // On a side face, the click height decides whether a half-block lands as its top or bottom half.
            if (desired != null && face.getAxis().isHorizontal()) {
                // A shift of 0.25 moves the click into the upper or lower half of the side face.
                if (isTopHalf(desired)) hitVec = hitVec.add(0, 0.25, 0);
                else if (isBottomHalf(desired)) hitVec = hitVec.add(0, -0.25, 0);
            }

            if (player.getEyePosition().distanceTo(hitVec) > REACH) {
                continue;
            }
            return new Placement(support, face, hitVec);
        }
        return null;
    }

    private static boolean isTopHalf(BlockState state) {
        // A state qualifies through either the HALF property or the slab type; a double slab
        // matches neither helper.
        return (state.hasProperty(BlockStateProperties.HALF) && state.getValue(BlockStateProperties.HALF) == Half.TOP)
                || (state.hasProperty(BlockStateProperties.SLAB_TYPE)
                    && state.getValue(BlockStateProperties.SLAB_TYPE) == SlabType.TOP);
    }

    private static boolean isBottomHalf(BlockState state) {
        return (state.hasProperty(BlockStateProperties.HALF) && state.getValue(BlockStateProperties.HALF) == Half.BOTTOM)
                || (state.hasProperty(BlockStateProperties.SLAB_TYPE)
                    && state.getValue(BlockStateProperties.SLAB_TYPE) == SlabType.BOTTOM);
    }

    private void startWalk(Minecraft mc, LocalPlayer player, ClientLevel level) {
        // Reaching here means the previous arrival placed nothing, so that position is given up
        // on.
        if (justArrived != null) {
            unreachable.add(justArrived);
            justArrived = null;
        }
        BlockPos feet = player.blockPosition();
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;
        for (Cell cell : pending) {
            if (unreachable.contains(cell.pos())) continue;
            // Squared distance to the feet is compared. On a tie, the earlier cell in sorted
            // order, at the lower Y, is kept.
            double dist = cell.pos().distSqr(feet);
            if (dist < bestDist) {
                bestDist = dist;
                best = cell.pos();
            }
        }
        if (best == null) {
            // Everything left is unreachable — call it done.
            finish(mc, houseName + " done (placed " + placedCount + ", skipped " + unreachable.size() + " unreachable).");
            return;
        }
        List<BlockPos> path = Pathfinder.findPath(level, feet, best);
        if (path == null) {
            unreachable.add(best);
            // Walking stays false, so the next idle tick picks a different target.
            return;
        }
        walkTarget = best;
        walker.setPath(path);
        walking = true;
        // Stepping at once starts movement on the same tick the target is chosen.
        stepWalk(mc);
    }

    private void stepWalk(Minecraft mc) {
        switch (walker.tick(mc, walkTarget)) {
            case ARRIVED -> {
                walking = false;
                // Recorded so that startWalk can mark this position unreachable if the next
                // placement pass places nothing.
                justArrived = walkTarget;
            }
            case FAILED -> {
                walking = false;
                unreachable.add(walkTarget);
            }
            default -> {
            }
        }
    }
}
