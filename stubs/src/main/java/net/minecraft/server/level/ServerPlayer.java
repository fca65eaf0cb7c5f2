// Stand-in for Minecraft's ServerPlayer (not the game's code).
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * A player on the server.
 */
public class ServerPlayer extends Player {

    public ServerPlayer(ItemStack mainHand) {
        super(mainHand);
    }
}
