// Stand-in for the game's SwingAnimation: the arm swing is not shown, so only its default exists.
package net.minecraft.world.item.component;

public enum SwingAnimation { DEFAULT }
