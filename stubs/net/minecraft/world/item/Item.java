// Stand-in for the game's Item: an id, the block it places (if any), its tool tier and its tags.
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class Item {
    private final String id;
    private final Block block;
    private final int tier;
    private final List<TagKey<Item>> tags;

    public Item(String id, Block block, int tier, List<TagKey<Item>> tags) {
        this.id = id;
        this.block = block;
        this.tier = tier;
        this.tags = tags;
    }

    /** The block this item places, or null. */
    public Block getBlock() { return block; }

    /** Tool tier: 0 for anything that is no pickaxe, then wooden 1, stone 2, iron 3. */
    public int tier() { return tier; }

    public List<TagKey<Item>> tags() { return tags; }

    @Override
    public String toString() { return id; }
}
