// Stand-in for the game's TagKey: a named tag; blocks and items list the tags they are in.
package net.minecraft.tags;

public record TagKey<T>(String location) {
}
