// Stand-in for the game's BuiltInRegistries: the block and item registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>(Blocks.BY_ID, "air");
    public static final Registry<Item> ITEM = new Registry<>(Items.BY_ID, "air");
}
