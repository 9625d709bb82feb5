// Stand-in for the game's AbstractContainerMenu: the player's own inventory menu, by its id.
package net.minecraft.world.inventory;

public class AbstractContainerMenu {
    public final int containerId;

    public AbstractContainerMenu(int containerId) { this.containerId = containerId; }
}
