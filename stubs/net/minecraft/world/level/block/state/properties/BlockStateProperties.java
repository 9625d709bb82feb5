// Stand-in for the game's BlockStateProperties: the properties of the stand-in's blocks.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public final class BlockStateProperties {
    /**
     * The first value acts as default here, while the game's blocks set their own default states.
     */
    public static final Property<Direction.Axis> AXIS = new Property<>("axis", Direction.Axis.Y, Direction.Axis.X, Direction.Axis.Z);
    public static final Property<Direction> HORIZONTAL_FACING =
            new Property<>("facing", Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);
    public static final Property<Half> HALF = new Property<>("half", Half.BOTTOM, Half.TOP);
    public static final Property<SlabType> SLAB_TYPE = new Property<>("type", SlabType.BOTTOM, SlabType.TOP, SlabType.DOUBLE);
    public static final Property<DoubleBlockHalf> DOUBLE_BLOCK_HALF = new Property<>("half", DoubleBlockHalf.LOWER, DoubleBlockHalf.UPPER);
}
