/*
 * Forge entry point that hooks the client's panel key and start-of-tick handler into Forge's event
 * buses, and only does so when running on the client.
 */
package com.ralvatra.housebuilder.forge;

import com.ralvatra.housebuilder.client.HouseBuilderClient;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod(HouseBuilderClient.MOD_ID)
public final class HouseBuilderForge
{
    public HouseBuilderForge(FMLJavaModLoadingContext context)
    {
        // Everything below is client-only; a dedicated server has nothing to register.
        if (FMLEnvironment.dist != Dist.CLIENT) {
            return;
        }

        // The key has to be registered here, or presses are never delivered to
        // OPEN_PANEL.consumeClick().
        RegisterKeyMappingsEvent.BUS.addListener(event -> event.register(HouseBuilderClient.OPEN_PANEL));
        // The Pre phase runs the handler at the start of each tick, so the movement keys it sets
        // are in place before that tick's input is read.
        TickEvent.ClientTickEvent.Pre.BUS.addListener(event -> HouseBuilderClient.onClientTickStart(Minecraft.getInstance()));
    }
}
