package com.ralvatra.housebuilder.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.ralvatra.housebuilder.tasks.TaskManager;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

/**
 * Loader-independent client logic: the panel key, the per-tick runner that
 * drives whichever task is active, and the movement-key gating.
 *
 * <p>A task doesn't move a fixed set of keys. It calls
 * {@code TaskManager.requestWalk()} / {@code requestJump()} on any tick where
 * it wants the character to move, and those requests are turned into the
 * real forward and jump keys here.
 */
public final class HouseBuilderClient
{

    public static final String MOD_ID = "housebuilder";

    public static final KeyMapping OPEN_PANEL = new KeyMapping(
            "key.housebuilder.open_panel", InputConstants.Type.KEYSYM, InputConstants.KEY_B, KeyMapping.Category.MISC);

    /**
     * True only while this class is the one holding forward and jump down; release checks it so
     * keys the player pressed by hand are never forced up when no task is walking.
     */
    private static boolean drivingMovement;

    private HouseBuilderClient() {}

    /** Called at the start of every client tick. */
    public static void onClientTickStart(Minecraft mc)
    {
        // No player, so no task can run: let go of anything a task left pressed, or forward would
        // stay held.
        if (mc.player == null) {
            releaseMovement(mc);
            return;
        }

        // Drains every queued press in one tick; the panel only opens when no other screen is
        // showing.
        while (OPEN_PANEL.consumeClick()) {
            if (mc.gui.screen() == null) {
                mc.gui.setScreen(new HousePanelScreen());
            }
        }

        // Task first, so the movement it requests is already final by the time
        // it gets handed to the real keys below.
        TaskManager.tick(mc);
        applyMovement(mc);
    }

    /** Forward + sprint + jump for the upcoming input pass, only when a task asked for them. */
    private static void applyMovement(Minecraft mc)
    {
        if (TaskManager.isWalking()) {
            mc.options.keyUp.setDown(true);
            mc.options.keyJump.setDown(TaskManager.isJumping());
            // Sprint is reapplied on every walking tick, not only when walking starts.
            mc.player.setSprinting(true);
            drivingMovement = true;
        }
        else {
            releaseMovement(mc);
        }
    }

    /** Lets go of the movement keys, but only if this class was the one holding them. */
    private static void releaseMovement(Minecraft mc)
    {
        if (drivingMovement) {
            mc.options.keyUp.setDown(false);
            mc.options.keyJump.setDown(false);
            drivingMovement = false;
        }
    }
}
