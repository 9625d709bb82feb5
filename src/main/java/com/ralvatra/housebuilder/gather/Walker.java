/*
 * Moves the player along a path one spot at a time: each tick it moves past a spot once the player
 * stands on it, aims at the next one and asks for walking, plus a jump when needed. A spot that
 * takes too long ends the walk, counted as arrived when the target is still within reach of the
 * eyes.
 */
package com.ralvatra.housebuilder.gather;

import com.ralvatra.housebuilder.tasks.TaskManager;
import com.ralvatra.housebuilder.util.LookHelper;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

/**
 * Follows a path from Pathfinder one spot at a time by asking TaskManager for walk and jump.
 * A task keeps one walker and calls tick() every tick while it walks.
 */
public class Walker {
    /**
     * Still moving; at the end of the path, or stuck but within reach; stuck out of reach.
     */
    public enum Result { WALKING, ARRIVED, FAILED }

    /** Ticks allowed on one spot before the walk ends. */
    private static final int MAX_TICKS_PER_SPOT = 60;
    /** Reach from the eyes that still counts a stuck walk as arrived. */
    private static final double REACH = 4.5;

    /**
     * Empty until setPath, so a tick before any path reports ARRIVED at once.
     */
    private List<BlockPos> path = List.of();
    private int index;
    private int spotTicks;

    public void setPath(List<BlockPos> path) {
        this.path = path;
        index = 0;
        spotTicks = 0;
    }

    public Result tick(Minecraft mc, BlockPos target) {
        LocalPlayer player = mc.player;
        if (index < path.size() && standsOn(player, path.get(index))) {
            index++;
            spotTicks = 0;
        }
        if (index >= path.size()) {
            return Result.ARRIVED;
        }
        // Counts ticks since the last spot was passed, so the 61st such tick ends the walk.
        if (++spotTicks > MAX_TICKS_PER_SPOT) {
            // Stuck: close enough to work from here still counts.
            index = path.size();
            return player.getEyePosition().distanceTo(Vec3.atCenterOf(target)) <= REACH ? Result.ARRIVED : Result.FAILED;
        }
        BlockPos spot = path.get(index);
        LookHelper.face(player, spot.getX() + 0.5, player.getEyeY(), spot.getZ() + 0.5);
        TaskManager.requestWalk();
        // Jump when the next spot is above the player's block or the player is pressed against
        // something sideways.
        if (spot.getY() > player.blockPosition().getY() || player.horizontalCollision) {
            TaskManager.requestJump();
        }
        return Result.WALKING;
    }

    /** On that block and within 0.3 of its centre sideways. */
    private static boolean standsOn(LocalPlayer player, BlockPos spot) {
        // Example: on spot (2,64,0) at x 2.7, z 0.5 the offset is 0.2, so the spot counts as
        // reached.
        return player.blockPosition().equals(spot)
                && Math.hypot(player.getX() - spot.getX() - 0.5, player.getZ() - spot.getZ() - 0.5) <= 0.3;
    }
}
