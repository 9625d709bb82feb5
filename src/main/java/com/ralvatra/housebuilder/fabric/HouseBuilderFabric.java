/*
 * Fabric client entry point: it registers the panel key mapping and hooks the shared client's
 * handler to the start of every client tick.
 */
package com.ralvatra.housebuilder.fabric;

import com.ralvatra.housebuilder.client.HouseBuilderClient;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;

public final class HouseBuilderFabric implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Registered during client initialization, so the mapping exists before any tick handler
        // polls it.
        KeyMappingHelper.registerKeyMapping(HouseBuilderClient.OPEN_PANEL);
        ClientTickEvents.START_CLIENT_TICK.register(HouseBuilderClient::onClientTickStart);
    }
}
