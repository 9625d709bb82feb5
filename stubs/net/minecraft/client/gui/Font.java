// Stand-in for the Minecraft client's Font: text is collected, not rendered, so it holds nothing.
package net.minecraft.client.gui;

public class Font {
}
