// Stand-in for the game's Items: the block items of the stand-in's blocks, the drops and the tools.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Map<String, Item> BY_ID = new LinkedHashMap<>();

    public static final Item AIR = add("air", null, 0);
    public static final Item STONE = block(Blocks.STONE);
    public static final Item DIRT = block(Blocks.DIRT);
    public static final Item GRASS_BLOCK = block(Blocks.GRASS_BLOCK);
    public static final Item BEDROCK = block(Blocks.BEDROCK);
    public static final Item OAK_LOG = block(Blocks.OAK_LOG, ItemTags.LOGS);
    public static final Item OAK_PLANKS = block(Blocks.OAK_PLANKS, ItemTags.PLANKS);
    public static final Item OAK_STAIRS = block(Blocks.OAK_STAIRS);
    public static final Item OAK_SLAB = block(Blocks.OAK_SLAB);
    public static final Item GLASS = block(Blocks.GLASS);
    public static final Item TORCH = block(Blocks.TORCH);
    public static final Item OAK_DOOR = block(Blocks.OAK_DOOR, ItemTags.WOODEN_DOORS);
    public static final Item IRON_ORE = block(Blocks.IRON_ORE);
    public static final Item DEEPSLATE_IRON_ORE = block(Blocks.DEEPSLATE_IRON_ORE);
    public static final Item DIAMOND_ORE = block(Blocks.DIAMOND_ORE);
    public static final Item DEEPSLATE_DIAMOND_ORE = block(Blocks.DEEPSLATE_DIAMOND_ORE);
    public static final Item RAW_IRON = add("raw_iron", null, 0);
    public static final Item IRON_INGOT = add("iron_ingot", null, 0);
    public static final Item DIAMOND = add("diamond", null, 0);
    /**
     * In this stub a tool's power against ores is this tier number, so the axe's 0 makes it no
     * mining tool; the game judges tools by their own mining rules instead.
     */
    public static final Item IRON_AXE = add("iron_axe", null, 0, ItemTags.AXES);
    public static final Item WOODEN_PICKAXE = add("wooden_pickaxe", null, 1, ItemTags.PICKAXES);
    public static final Item STONE_PICKAXE = add("stone_pickaxe", null, 2, ItemTags.PICKAXES);
    /**
     * Only these items exist in this stub's registry, while the game registers many more.
     */
    public static final Item IRON_PICKAXE = add("iron_pickaxe", null, 3, ItemTags.PICKAXES);

    @SafeVarargs
    private static Item block(Block block, TagKey<Item>... tags) {
        return add(block.id(), block, 0, tags);
    }

    @SafeVarargs
    private static Item add(String id, Block block, int tier, TagKey<Item>... tags) {
        Item item = new Item(id, block, tier, List.of(tags));
        BY_ID.put(id, item);
        return item;
    }
}
