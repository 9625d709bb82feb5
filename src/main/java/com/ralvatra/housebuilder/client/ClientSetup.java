package com.ralvatra.housebuilder.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.ralvatra.housebuilder.HouseBuilderMod;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Key mappings must be registered on the mod event bus, not the game bus.
 */
@Mod.EventBusSubscriber(modid = HouseBuilderMod.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ClientSetup {

    /** Keybind that opens the panel — assign your own key under Controls. */
    public static KeyMapping openPanel;

    private ClientSetup() {
    }

    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        // ClientEvents reads this field every tick and tolerates null until this registration
        // runs.
        openPanel = new KeyMapping(
                "key.housebuilder.open_panel",
                InputConstants.Type.KEYSYM,
                InputConstants.KEY_B, // default; change under Controls
                KeyMapping.Category.MISC);
        event.register(openPanel);
    }
}
