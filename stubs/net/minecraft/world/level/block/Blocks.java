// Stand-in for the game's Blocks: the few blocks of the stand-in's world, each found by its id.
package net.minecraft.world.level.block;

import static net.minecraft.world.level.block.state.properties.BlockStateProperties.*;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Block.Shape;

public final class Blocks {
    public static final Map<String, Block> BY_ID = new LinkedHashMap<>();

    public static final Block AIR = add(new Block("air", Shape.AIR));
    public static final Block STONE = add(new Block("stone", Shape.CUBE));
    public static final Block DIRT = add(new Block("dirt", Shape.CUBE));
    public static final Block GRASS_BLOCK = add(new Block("grass_block", Shape.CUBE));
    public static final Block BEDROCK = add(new Block("bedrock", Shape.CUBE));
    public static final Block OAK_LOG = add(new Block("oak_log", Shape.CUBE, AXIS).tag(BlockTags.LOGS));
    public static final Block OAK_PLANKS = add(new Block("oak_planks", Shape.CUBE));
    public static final Block OAK_STAIRS = add(new Block("oak_stairs", Shape.PARTIAL, HORIZONTAL_FACING, HALF));
    public static final Block OAK_SLAB = add(new Block("oak_slab", Shape.PARTIAL, SLAB_TYPE));
    public static final Block GLASS = add(new Block("glass", Shape.CUBE));
    public static final Block TORCH = add(new Block("torch", Shape.THIN));
    public static final Block OAK_DOOR = add(new Block("oak_door", Shape.PARTIAL, HORIZONTAL_FACING, DOUBLE_BLOCK_HALF));
    /**
     * Each ore keeps its needed tier and dropped item id on the block here, while the game takes
     * drops from loot tables.
     */
    public static final Block IRON_ORE = add(new Block("iron_ore", Shape.CUBE).ore(2, "raw_iron"));
    public static final Block DEEPSLATE_IRON_ORE = add(new Block("deepslate_iron_ore", Shape.CUBE).ore(2, "raw_iron"));
    public static final Block DIAMOND_ORE = add(new Block("diamond_ore", Shape.CUBE).ore(3, "diamond"));
    public static final Block DEEPSLATE_DIAMOND_ORE = add(new Block("deepslate_diamond_ore", Shape.CUBE).ore(3, "diamond"));
    public static final Block LAVA = add(new Block("lava", Shape.FLUID));

    private static Block add(Block block) {
        BY_ID.put(block.id(), block);
        return block;
    }
}
