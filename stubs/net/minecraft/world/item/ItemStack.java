// Stand-in for the game's ItemStack: an item and a count.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private int count;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }

    public int getCount() { return isEmpty() ? 0 : count; }

    public boolean isEmpty() { return item == Items.AIR || count <= 0; }

    public boolean is(Item other) { return getItem() == other; }

    public boolean is(TagKey<Item> tag) { return getItem().tags().contains(tag); }

    /** True when the block needs no tool tier, or this item's tier reaches it. */
    public boolean isCorrectToolForDrops(BlockState state) { return getItem().tier() >= state.getBlock().requiredTier(); }

    public void grow(int n) { count += n; }

    public void shrink(int n) { count -= n; }

    @Override
    public String toString() { return getItem() + " x" + getCount(); }
}
