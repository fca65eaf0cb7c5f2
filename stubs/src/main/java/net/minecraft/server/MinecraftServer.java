// Stand-in for Minecraft's server (not the game's code): a tick count.
package net.minecraft.server;

import java.util.function.BooleanSupplier;

/**
 * Counts its ticks; mods hook into tickServer to run work on them.
 */
public class MinecraftServer {

    private int tickCount;

    public int getTickCount() {
        return tickCount;
    }

    /** One pass of the server loop. */
    public void tick() {
        tickServer(() -> false);
    }

    protected void tickServer(BooleanSupplier hasTimeLeft) {
        tickCount++;
    }

    public void stopServer() {
    }
}
