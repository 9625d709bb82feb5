package com.ralvatra.housebuilder.build;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A build plan cell: one block to place, the material to use, how to select
 * that material in the hotbar, and (optionally) the exact state to verify.
 */
public record Cell(BlockPos pos, String material, Predicate<ItemStack> itemTest,
                   BlockState desired, int order) {
}
