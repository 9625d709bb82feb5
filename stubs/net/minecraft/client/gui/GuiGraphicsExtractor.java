// Stand-in for the Minecraft client's GuiGraphicsExtractor: collects what a screen draws so it can be read.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    public record Drawn(String text, int x, int y, int color) {}

    public final List<Drawn> drawn = new ArrayList<>();

    public void text(Font font, String text, int x, int y, int color) {
        drawn.add(new Drawn(text, x, y, color));
    }

    /**
     * The centre x is recorded unchanged; the game shifts the text left by half its width.
     */
    public void centeredText(Font font, String text, int x, int y, int color) {
        text(font, text, x, y, color);
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        text(font, text.getString(), x, y, color);
    }
}
