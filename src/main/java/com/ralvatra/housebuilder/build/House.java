package com.ralvatra.housebuilder.build;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/** A house blueprint: describes where every block goes, relative to an anchor position. */
public interface House {

    /**
     * Display name, used in BuildTask's status and chat messages.
     */
    String name();

    /**
     * Lists every {@link Cell} of the blueprint placed around {@code anchor}.
     *
     * @param level the world, used to decide whether a cell is worth placing (e.g. floor cells
     *              are only added where the ground is replaceable).
     */
    List<Cell> createCells(BlockPos anchor, Level level);
}
