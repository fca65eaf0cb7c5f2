// Stand-in for Minecraft's Vec3 (not the game's code).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

/**
 * A point in the world.
 */
public class Vec3 {

    public final double x;
    public final double y;
    public final double z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static Vec3 atCenterOf(BlockPos pos) {
        return new Vec3(pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5);
    }
}
