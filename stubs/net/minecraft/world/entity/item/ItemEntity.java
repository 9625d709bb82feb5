// Stand-in for the game's ItemEntity: a dropped stack lying in the world.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class ItemEntity extends Entity {
    private final ItemStack item;

    public ItemEntity(double x, double y, double z, ItemStack item) {
        setPos(x, y, z);
        this.item = item;
    }

    public ItemStack getItem() { return item; }
}
