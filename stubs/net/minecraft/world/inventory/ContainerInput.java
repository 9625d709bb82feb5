// Stand-in for the game's ContainerInput: the kind of click sent to a menu.
package net.minecraft.world.inventory;

public enum ContainerInput { SWAP }
