// Stand-in for the game's ItemTags: the item tags the mod tests for.
package net.minecraft.tags;

import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> PLANKS = new TagKey<>("planks");
    public static final TagKey<Item> LOGS = new TagKey<>("logs");
    public static final TagKey<Item> WOODEN_DOORS = new TagKey<>("wooden_doors");
    public static final TagKey<Item> AXES = new TagKey<>("axes");
    public static final TagKey<Item> PICKAXES = new TagKey<>("pickaxes");
}
