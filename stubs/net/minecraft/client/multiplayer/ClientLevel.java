// Stand-in for the Minecraft client's ClientLevel: the world plus its dropped item entities.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class ClientLevel extends Level {
    private final List<ItemEntity> items = new ArrayList<>();

    public void addItem(ItemEntity item) { items.add(item); }

    public <T> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> test) {
        List<T> found = new ArrayList<>();
        for (ItemEntity item : items) {
            if (type.isInstance(item) && box.contains(item.position()) && test.test(type.cast(item))) found.add(type.cast(item));
        }
        return found;
    }

    /** Items fall a block a tick onto the ground; one within 1.5 blocks sideways of the player, near its height, is picked up. */
    public void tickItems(LocalPlayer player) {
        items.removeIf(item -> {
            if (item.getY() > getMinY() && !getBlockState(item.blockPosition().below()).blocksMotion()) {
                item.setPos(item.getX(), item.getY() - 1, item.getZ());
            }
            // The game instead moves items by gravity over several ticks, waits out a pickup
            // delay, and tests the player's box grown by a block.
            return Math.hypot(item.getX() - player.getX(), item.getZ() - player.getZ()) <= 1.5
                    && Math.abs(item.getY() - player.getY()) < 2 && player.getInventory().add(item.getItem());
        });
    }
}
