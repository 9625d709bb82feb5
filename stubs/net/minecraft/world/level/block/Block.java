// Stand-in for the game's Block: an id, a plain shape, its state properties, tags, and what it drops.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class Block {
    /** Collision, whether it can be placed into, and whether its faces are sturdy (a full cube). */
    public enum Shape {
        AIR(false, true, false), FLUID(false, true, false), CUBE(true, false, true),
        PARTIAL(true, false, false), THIN(false, false, false);

        public final boolean collision, replaceable, fullCube;

        Shape(boolean collision, boolean replaceable, boolean fullCube) {
            this.collision = collision;
            this.replaceable = replaceable;
            this.fullCube = fullCube;
        }
    }

    private final String id;
    private final Shape shape;
    private final BlockState defaultState;
    private final List<TagKey<Block>> tags = new ArrayList<>();
    private int requiredTier;
    private String dropId;

    public Block(String id, Shape shape, Property<?>... properties) {
        this.id = id;
        this.shape = shape;
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> property : properties) values.put(property, property.getPossibleValues().get(0));
        this.defaultState = new BlockState(this, values);
    }

    Block tag(TagKey<Block> tag) {
        tags.add(tag);
        return this;
    }

    /** An ore: it needs a pickaxe of that tier to drop anything, and drops that item. */
    Block ore(int tier, String drop) {
        requiredTier = tier;
        dropId = drop;
        return this;
    }

    public String id() { return id; }

    public Shape shape() { return shape; }

    public List<TagKey<Block>> tags() { return tags; }

    public int requiredTier() { return requiredTier; }

    public BlockState defaultBlockState() { return defaultState; }

    public Item asItem() { return Items.BY_ID.getOrDefault(id, Items.AIR); }

    public Item drop() { return dropId == null ? asItem() : Items.BY_ID.get(dropId); }

    /** Display name from the id: oak_planks reads "Oak Planks". */
    public Component getName() {
        // The name is built from the id here; the game uses a translatable name.
        StringBuilder name = new StringBuilder();
        for (String word : id.split("_")) {
            name.append(name.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return Component.literal(name.toString());
    }
}
