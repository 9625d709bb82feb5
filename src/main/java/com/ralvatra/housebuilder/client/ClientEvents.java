package com.ralvatra.housebuilder.client;

import com.ralvatra.housebuilder.HouseBuilderMod;
import com.ralvatra.housebuilder.tasks.TaskManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.Input;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Drives task ticking every client tick and applies held movement (W + jump) after
// the game reads keyboard input.
@Mod.EventBusSubscriber(modid = HouseBuilderMod.MOD_ID, value = Dist.CLIENT)
public final class ClientEvents {

    /**
     * Never instantiated; the class only holds static event handlers.
     */
    private ClientEvents() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire in both a start and an end phase; reacting to one keeps tasks ticking
        // once per tick.
        if (event.phase != TickEvent.Phase.START) return;
        Minecraft mc = Minecraft.getInstance();
        // Without a player there is nothing to drive, so the panel and tasks wait.
        if (mc.player == null) return;

        // openPanel stays null until key mappings are registered.
        while (ClientSetup.openPanel != null && ClientSetup.openPanel.consumeClick()) {
            if (mc.gui.screen() == null) mc.gui.setScreen(new HousePanelScreen());
        }
        TaskManager.tick(mc);
    }

    @SubscribeEvent
    public static void onMovementInput(MovementInputUpdateEvent event) {
        // Runs after keyboard input is read, so these values override the player's keys while
        // walking is requested.
        if (TaskManager.isWalking()) {
            Input input = event.getInput();
            input.forwardImpulse = 1.0F;   // full W
            input.up = true;
            if (TaskManager.isJumping()) input.jumping = true;
            event.getEntity().setSprinting(true);
        }
    }
}
