// Stand-in for the game's HitResult: what the crosshair or a ray found.
package net.minecraft.world.phys;

public abstract class HitResult {
    /**
     * No ENTITY constant here, unlike the game's HitResult.Type.
     */
    public enum Type { MISS, BLOCK }

    protected final Vec3 location;

    protected HitResult(Vec3 location) { this.location = location; }

    public Vec3 getLocation() { return location; }

    public abstract Type getType();
}
