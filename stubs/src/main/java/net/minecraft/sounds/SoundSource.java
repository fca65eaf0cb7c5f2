// Stand-in for Minecraft's SoundSource (not the game's code).
package net.minecraft.sounds;

/**
 * Sound categories.
 */
public enum SoundSource {
    BLOCKS
}
