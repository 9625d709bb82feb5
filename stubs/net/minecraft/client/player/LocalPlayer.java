// Stand-in for the Minecraft client's LocalPlayer: walks, steps up, falls, holds an inventory and shows chat.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.SwingAnimation;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer extends Entity {
    public final AbstractContainerMenu containerMenu = new AbstractContainerMenu(0);
    /** Chat lines shown to the player, oldest first. */
    public final List<String> chat = new ArrayList<>();
    public boolean creative;
    private final ClientLevel level;
    private final Inventory inventory = new Inventory();
    private boolean sprinting;

    public LocalPlayer(ClientLevel level) {
        this.level = level;
        setPos(0.5, 64, 0.5);
    }

    public ClientLevel level() { return level; }

    public Inventory getInventory() { return inventory; }

    public ItemStack getMainHandItem() { return inventory.getSelectedItem(); }

    public boolean isCreative() { return creative; }

    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }

    /**
     * Does nothing here; the game plays the arm swing and, when asked, tells the server.
     */
    public void swing(InteractionHand hand, SwingAnimation animation, boolean sendToServer) { }

    public double getEyeY() { return y + 1.62; }

    public Vec3 getEyePosition() { return new Vec3(x, getEyeY(), z); }

    public AABB getBoundingBox() { return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3); }

    public void sendSystemMessage(Component message) {
        chat.add(message.getString());
        System.out.println(message.getString());
    }

    /** One tick of movement: 0.2 blocks along the yaw while forward is held, then a fall while unsupported. */
    public void travel(boolean forward, boolean jump) {
        horizontalCollision = false;
        if (forward) {
            double yaw = Math.toRadians(getYRot());
            // Walking is a fixed 0.2 blocks a tick, a jump lifts a full block at once, and a fall
            // drops a whole block a tick; the game uses velocity, friction and gravity.
            move(-Math.sin(yaw) * 0.2, 0, jump);
            move(0, Math.cos(yaw) * 0.2, jump);
        }
        if (y > level.getMinY() && level.noCollision(getBoundingBox().move(0, -1, 0))) y -= 1;
    }

    private void move(double dx, double dz, boolean jump) {
        if (level.noCollision(getBoundingBox().move(dx, 0, dz))) {
            setPos(x + dx, y, z + dz);
        } else if (jump && level.noCollision(getBoundingBox().move(dx, 1, dz))) {
            setPos(x + dx, y + 1, z + dz);
        } else {
            horizontalCollision = true;
        }
    }
}
