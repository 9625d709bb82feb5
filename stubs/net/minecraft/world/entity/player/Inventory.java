// Stand-in for the game's player Inventory: 36 slots (0-8 the hotbar), a selected slot, 64 to a stack.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    private int selected;

    public List<ItemStack> getNonEquipmentItems() { return items; }

    public ItemStack getItem(int slot) { return items.get(slot); }

    public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }

    public int getSelectedSlot() { return selected; }

    public void setSelectedSlot(int slot) { selected = slot; }

    public ItemStack getSelectedItem() { return items.get(selected); }

    /** Fills stacks of the same item first, then empty slots; false when some of the stack is left over. */
    public boolean add(ItemStack stack) {
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
                ItemStack slot = items.get(i);
                if (pass == 1 && slot.isEmpty()) {
                    slot = new ItemStack(stack.getItem(), 0);
                    items.set(i, slot);
                } else if (!slot.is(stack.getItem())) {
                    continue;
                }
                // Every item stacks to 64 here, tools too; in the game, pickaxes stack to one.
                int moved = Math.min(64 - slot.getCount(), stack.getCount());
                slot.grow(moved);
                stack.shrink(moved);
            }
        }
        return stack.isEmpty();
    }
}
