// Stand-in for the game's Half: which half of the cell a stair takes.
package net.minecraft.world.level.block.state.properties;

public enum Half { TOP, BOTTOM }
