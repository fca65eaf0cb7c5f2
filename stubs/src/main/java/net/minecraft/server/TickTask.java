// Stand-in for Minecraft's TickTask (not the game's code).
package net.minecraft.server;

/**
 * A task that the server runs once its tick count reaches tick.
 */
public record TickTask(int tick, Runnable runnable) {
}
