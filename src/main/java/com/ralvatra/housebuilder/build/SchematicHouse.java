/*
 * Converts a stored list of cells, with positions given relative to a minimum corner, into
 * world-space cells around an anchor. The corner is placed so the footprint is centred on the
 * anchor horizontally and one block below it, and each cell accepts only stacks of its exact item.
 * The list is kept as passed, so later changes to it by the caller affect both the cells created
 * and the summary.
 */
package com.ralvatra.housebuilder.build;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A house built from a list of cells given relative to its minimum corner.
 */
public class SchematicHouse implements House {
    public record LocalCell(BlockPos pos, String material, Item item, BlockState state, int order) {}

    private final String name;
    private final int width;
    private final int height;
    private final int length;
    private final List<LocalCell> localCells;

    public SchematicHouse(String name, int width, int height, int length, List<LocalCell> localCells) {
        this.name = name;
        this.width = width;
        this.height = height;
        this.length = length;
        this.localCells = localCells;
    }

    @Override
    public String name() {
        return name;
    }

    public String dimensions() {
        return width + "x" + length + ", " + height + " tall, " + localCells.size() + " blocks";
    }

    @Override
    public List<Cell> createCells(BlockPos anchor, Level level) {
        // With integer division, width 5 and length 7 give offsets of -2 and -3, so anchor
        // (10,64,10) gives corner (8,63,7). Local layer 0 therefore sits one block below the
        // anchor, at floor level.
        BlockPos minCorner = anchor.offset(-width / 2, -1, -length / 2);
        List<Cell> cells = new ArrayList<>(localCells.size());
        for (LocalCell local : localCells) {
            cells.add(new Cell(
                minCorner.offset(local.pos()),
                local.material(),
                stack -> stack.getItem() == local.item(),
                local.state(),
                local.order()
            ));
        }
        return cells;
    }
}
