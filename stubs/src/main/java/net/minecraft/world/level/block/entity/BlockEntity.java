// Stand-in for Minecraft's BlockEntity (not the game's code).
package net.minecraft.world.level.block.entity;

/**
 * Data held with a block.
 */
public class BlockEntity {
}
