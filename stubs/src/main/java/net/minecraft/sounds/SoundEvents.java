// Stand-in for Minecraft's SoundEvents (not the game's code).
package net.minecraft.sounds;

/**
 * The sounds that Tree Chopper plays.
 */
public enum SoundEvents {
    AXE_STRIP, WOOD_BREAK, CROP_PLANTED
}
