/*
 * Shows a non-pausing client screen for picking a house from Houses.all(), listing what it would
 * cost at the player's current spot, and starting a BuildTask or GatherTask through TaskManager.
 * houseIndex is wrapped with floorMod on every use, and scrollLine is an offset into the sorted
 * material list that gets clamped again on each frame. The costs are rebuilt from fresh cells
 * every frame and on every scroll. Each action button closes the screen afterwards, whether it
 * started a task or only reported a problem in chat.
 */
package com.ralvatra.housebuilder.client;

import com.ralvatra.housebuilder.build.BuildTask;
import com.ralvatra.housebuilder.build.Cell;
import com.ralvatra.housebuilder.build.House;
import com.ralvatra.housebuilder.build.Houses;
import com.ralvatra.housebuilder.build.SchematicHouse;
import com.ralvatra.housebuilder.gather.GatherTask;
import com.ralvatra.housebuilder.tasks.TaskManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/** The panel: lets you pick a house, see what it costs, and start building or gathering. */
public class HousePanelScreen extends Screen {

    /**
     * Screen y of the material header; visibleLines() subtracts it from the screen height to size
     * the list.
     */
    private static final int LIST_TOP = 204;
    private static final int LINE_HEIGHT = 10;

    private int houseIndex;
    private int scrollLine;

    public HousePanelScreen() {
        super(Component.literal("House Builder"));
    }

    private List<House> houses() {
        return Houses.all();
    }

    private House selectedHouse() {
        List<House> houses = houses();
        // floorMod keeps any stored index in range, e.g. index 5 with 3 houses picks house 2; it
        // needs a non-empty list, since floorMod by zero throws.
        return houses.get(Math.floorMod(houseIndex, houses.size()));
    }

    @Override
    protected void init() {
        int cx = width / 2;
        int y = 52;

        addRenderableWidget(Button.builder(Component.literal("<"),
                b -> cycle(-1)).bounds(cx - 110, y, 20, 20).build());
        addRenderableWidget(Button.builder(Component.literal(">"),
                b -> cycle(1)).bounds(cx + 90, y, 20, 20).build());

        addRenderableWidget(Button.builder(Component.literal("Build Selected House"),
                b -> tryBuild()).bounds(cx - 100, y + 26, 200, 20).build());

        addRenderableWidget(Button.builder(Component.literal("Gather Wood"),
                b -> tryGather(GatherTask.Kind.WOOD)).bounds(cx - 100, y + 52, 200, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Mine Iron Ore"),
                b -> tryGather(GatherTask.Kind.IRON)).bounds(cx - 100, y + 76, 200, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Mine Diamond Ore"),
                b -> tryGather(GatherTask.Kind.DIAMOND)).bounds(cx - 100, y + 100, 200, 20).build());

        addRenderableWidget(Button.builder(Component.literal("Stop Current Task"), b -> {
            TaskManager.stopCurrent(Minecraft.getInstance());
            onClose();
        }).bounds(cx - 100, y + 124, 200, 20).build());
    }

    private void cycle(int delta) {
        // Stepping back from 0 with 4 houses gives 3; the scroll resets because the new house has
        // its own material list.
        houseIndex = Math.floorMod(houseIndex + delta, houses().size());
        scrollLine = 0;
    }

    private void tryBuild() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) {
            return;
        }
        // Checked before any cells are built, so a busy task costs no cell generation.
        if (TaskManager.isBusy()) {
            TaskManager.chat(mc, "Already running: " + TaskManager.status() + " - stop it first.");
            onClose();
            return;
        }

        House house = selectedHouse();
        // Cells are laid out from the player's current block, so the cost and what gets built
        // depend on where the player stands when clicking.
        List<Cell> cells = house.createCells(mc.player.blockPosition(), mc.level);

        Map<String, int[]> requirements = Houses.requirements(cells, mc.player.getInventory());
        // Creative players skip the material check entirely.
        if (!mc.player.isCreative()) {
            // Each entry is {need, have}; list every material that falls short.
            StringBuilder missing = new StringBuilder();
            requirements.forEach((name, needHave) -> {
                // An entry {64, 20} under some name falls short and appends "name 20/64".
                if (needHave[1] < needHave[0]) {
                    if (missing.length() > 0) {
                        missing.append(", ");
                    }
                    missing.append(name).append(' ')
                            .append(needHave[1]).append('/').append(needHave[0]);
                }
            });
            if (missing.length() > 0) {
                TaskManager.chat(mc, "Not enough materials: " + missing);
                onClose();
                return;
            }
        }

        // Reached only when nothing is running and, outside creative, nothing is missing.
        TaskManager.start(mc, new BuildTask(house.name(), cells));
        onClose();
    }

    private void tryGather(GatherTask.Kind kind) {
        Minecraft mc = Minecraft.getInstance();
        if (TaskManager.isBusy()) {
            TaskManager.chat(mc, "Already running: " + TaskManager.status() + " - stop it first.");
            onClose();
            return;
        }
        // Unlike tryBuild, no player or level check happens here; the task's own tick returns
        // early while either is null.
        TaskManager.start(mc, new GatherTask(kind));
        onClose();
    }

    /** What the selected house needs here, most-needed first. */
    private List<Map.Entry<String, int[]>> materialEntries() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) {
            return List.of();
        }
        List<Cell> cells = selectedHouse().createCells(mc.player.blockPosition(), mc.level);
        List<Map.Entry<String, int[]>> entries =
                new ArrayList<>(Houses.requirements(cells, mc.player.getInventory()).entrySet());
        // Sorted by the need column, largest first; List.sort is stable, so ties keep the map's
        // iteration order.
        entries.sort(Comparator.<Map.Entry<String, int[]>>comparingInt(e -> e.getValue()[0]).reversed());
        return entries;
    }

    private int visibleLines() {
        // With height 300 this gives (300 - 204 - 14) / 10 = 8 lines; very short screens still get
        // 1.
        return Math.max(1, (height - LIST_TOP - 14) / LINE_HEIGHT);
    }

    /** Scroll wheel scrolls the material list. */
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        int max = Math.max(0, materialEntries().size() - visibleLines());
        // signum makes each wheel event move exactly one line, and wheeling up (positive scrollY)
        // moves toward the top; with 20 entries and 8 visible, max is 12.
        scrollLine = Mth.clamp(scrollLine - (int) Math.signum(scrollY), 0, max);
        return true;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        int cx = width / 2;
        graphics.centeredText(font, this.title, cx, 20, 0xFFFFFFFF);
        graphics.centeredText(font, "Status: " + TaskManager.status(), cx, 36, 0xFFAAAAAA);

        House house = selectedHouse();
        graphics.centeredText(font, house.name(), cx, 58, 0xFFFFAA00);
        if (house instanceof SchematicHouse schematic) {
            graphics.centeredText(font, schematic.dimensions(), cx, 69, 0xFF888888);
        }

        List<Map.Entry<String, int[]>> entries = materialEntries();
        int visible = visibleLines();
        // Clamped again here because the list can shrink between frames as the player moves or the
        // inventory changes.
        scrollLine = Mth.clamp(scrollLine, 0, Math.max(0, entries.size() - visible));

        int x = cx - 100;
        int y = LIST_TOP;
        String header = "Cost here (have/need)";
        if (entries.size() > visible) {
            // With scrollLine 3, 8 visible and 20 entries this reads "showing 4-11 of 20".
            header += " - scroll, showing " + (scrollLine + 1) + "-"
                    + Math.min(scrollLine + visible, entries.size()) + " of " + entries.size();
        }
        graphics.text(font, header, x, y, 0xFFFFFFFF);
        // One extra pixel separates the header from the first entry.
        y += LINE_HEIGHT + 1;
        for (int i = scrollLine; i < entries.size() && i < scrollLine + visible; i++) {
            Map.Entry<String, int[]> entry = entries.get(i);
            int need = entry.getValue()[0];
            int have = entry.getValue()[1];
            // Green once the inventory covers the need, red otherwise.
            int color = have >= need ? 0xFF55FF55 : 0xFFFF5555;
            graphics.text(font, entry.getKey() + ": " + have + " / " + need, x, y, color);
            y += LINE_HEIGHT;
        }
    }

    @Override
    public boolean isPauseScreen() {
        // Keeping the game running lets TaskManager keep ticking, so the status line updates live
        // while the panel is open.
        return false;
    }
}
