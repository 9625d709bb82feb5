// Stand-in for the game's BlockTags: the block tag the mod tests for.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> LOGS = new TagKey<>("logs");
}
