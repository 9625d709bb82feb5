/*
 * Computes yaw and pitch from the player's eye position toward a world point and applies them to
 * body and head at once.
 */
package com.ralvatra.housebuilder.util;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;

/** Rotation helpers. */
public final class LookHelper {

    private LookHelper() { }

    /** Snap the player's camera straight at a world point (no smoothing). */
    public static void face(LocalPlayer player, double x, double y, double z) {
        double dx = x - player.getX();
        double dy = y - player.getEyeY();
        double dz = z - player.getZ();
        double horizontal = Math.sqrt(dx * dx + dz * dz);

        // atan2 measures from +X, but yaw 0 faces +Z, hence minus 90; a target along +Z gives
        // atan2 90 and yaw 0.
        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0f;
        // Negated because pitch is positive looking down, so a target above the eyes gives
        // negative pitch.
        float pitch = (float) -(Math.atan2(dy, horizontal) * 180.0 / Math.PI);

        player.setYRot(yaw);
        player.setXRot(pitch);
        player.setYHeadRot(player.getYRot());
    }

    public static void face(LocalPlayer player, Vec3 target) {
        face(player, target.x, target.y, target.z);
    }
}
