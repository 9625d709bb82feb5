// Stand-in for the Minecraft client's Screen: a title, a size, buttons, and what it draws.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected final Font font = new Font();
    public int width;
    public int height;
    private final List<Button> children = new ArrayList<>();

    protected Screen(Component title) { this.title = title; }

    public final void init(int width, int height) {
        this.width = width;
        this.height = height;
        children.clear();
        init();
    }

    protected void init() {}

    protected <T extends Button> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    public List<Button> children() { return children; }

    /**
     * Returns false without passing the scroll to any child; the game's screen forwards it to the
     * widget under the mouse.
     */
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) { return false; }

    /** Draws the buttons' labels; screens draw the rest on top. */
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (Button button : children) {
            graphics.centeredText(font, button.getMessage(), button.getX() + button.getWidth() / 2, button.getY() + 6, 0xFFFFFFFF);
        }
    }

    public boolean isPauseScreen() { return true; }

    public void onClose() { Minecraft.getInstance().gui.setScreen(null); }
}
