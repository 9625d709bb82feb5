// Stand-in for the game's BlockState: a block and the values of its properties.
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.block.state.properties.Property;

public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public Block getBlock() { return block; }

    public boolean is(Block other) { return block == other; }

    public boolean is(TagKey<Block> tag) { return block.tags().contains(tag); }

    public boolean canBeReplaced() { return block.shape().replaceable; }

    public boolean blocksMotion() { return block.shape().collision; }

    /**
     * Glass counts as solid here; in the game it does not.
     */
    public boolean isSolidRender() { return block.shape().fullCube; }

    /**
     * Gives the same answer for every face and place; in the game, a bottom slab's underside is
     * sturdy.
     */
    public boolean isFaceSturdy(Level level, BlockPos pos, Direction face) { return block.shape().fullCube; }

    public FluidState getFluidState() { return new FluidState(block.shape() == Block.Shape.FLUID ? FluidTags.LAVA : null); }

    public Collection<Property<?>> getProperties() { return values.keySet(); }

    public boolean hasProperty(Property<?> property) { return values.containsKey(property); }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        if (!hasProperty(property)) throw new IllegalArgumentException(block.id() + " has no " + property.getName());
        return (T) values.get(property);
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        // Checks the property but not the value, which the game rejects when it is not allowed.
        getValue(property);
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockState s && s.block == block && s.values.equals(values);
    }

    @Override
    public int hashCode() { return block.hashCode() * 31 + values.hashCode(); }

    /** As commands and schematics write it: minecraft:oak_stairs[facing=east,half=top]. */
    @Override
    public String toString() {
        StringJoiner props = new StringJoiner(",", "[", "]").setEmptyValue("");
        values.forEach((property, value) -> props.add(property.getName() + "=" + Property.name(value)));
        return "minecraft:" + block.id() + props;
    }
}
