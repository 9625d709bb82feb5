// Stand-in for the game's DoubleBlockHalf: the lower or upper cell of a door.
package net.minecraft.world.level.block.state.properties;

public enum DoubleBlockHalf { UPPER, LOWER }
