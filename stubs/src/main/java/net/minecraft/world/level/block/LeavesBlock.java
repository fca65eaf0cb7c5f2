// Stand-in for Minecraft's LeavesBlock (not the game's code).
package net.minecraft.world.level.block;

/**
 * A block of leaves.
 */
public class LeavesBlock extends Block {

    public LeavesBlock(String name) {
        super(name);
    }
}
