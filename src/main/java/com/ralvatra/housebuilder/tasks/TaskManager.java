/*
 * Holds at most one running client task, stopping the previous one when another starts and
 * reporting starts and stops in chat. Each tick clears the walk and jump flags before ticking the
 * task, so a task must call requestWalk or requestJump on every tick it wants movement, and
 * isWalking or isJumping read what was requested that tick.
 */
package com.ralvatra.housebuilder.tasks;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public final class TaskManager {
	private static ClientTask current;
	private static boolean walkForward;
	private static boolean jump;

	private TaskManager() {
	}

	public static void start(Minecraft mc, ClientTask task) {
		if (current != null) {
			current.stop();
			chat(mc, "Stopped: " + current.getName());
		}
		current = task;
		chat(mc, "Started: " + task.getName());
	}

	public static void stopCurrent(Minecraft mc) {
		if (current != null) {
			current.stop();
			current = null;
			chat(mc, "Stopped.");
		} else {
			chat(mc, "Nothing is running.");
		}
	}

	public static void tick(Minecraft mc) {
		walkForward = false;
		jump = false;
		if (current == null) return;
		current.tick(mc);
		// A finished task is stopped and cleared in the same tick it reports done, so isBusy turns
		// false at once.
		if (current.isDone()) {
			current.stop();
			current = null;
		}
	}

	public static void requestWalk() {
		walkForward = true;
	}

	public static void requestJump() {
		jump = true;
	}

	public static boolean isWalking() {
		return walkForward;
	}

	public static boolean isJumping() {
		return jump;
	}

	public static boolean isBusy() {
		return current != null;
	}

	public static String status() {
		return current == null ? "Idle" : current.getName();
	}

	public static void chat(Minecraft mc, String msg) {
		if (mc.player != null)
			mc.player.sendSystemMessage(Component.literal("[HouseBuilder] " + msg));
	}
}
