// Stand-in for the Minecraft client's Gui: holds the open screen, sized as a default window at GUI scale 2.
package net.minecraft.client.gui;

import net.minecraft.client.gui.screens.Screen;

public class Gui {
    private Screen screen;

    public Screen screen() { return screen; }

    public void setScreen(Screen screen) {
        this.screen = screen;
        // The old screen gets no removed() call here, unlike the game's Minecraft.setScreen.
        if (screen != null) screen.init(427, 240);
    }
}
