// Stand-in for Minecraft's ItemStack (not the game's code).
package net.minecraft.world.item;

import net.minecraft.world.level.block.state.BlockState;

/**
 * A stack of one named item, such as "iron_axe".
 */
public class ItemStack {

    public static final ItemStack EMPTY = new ItemStack("air");

    private final String item;

    public ItemStack(String item) {
        this.item = item;
    }

    /** An axe is the correct tool for logs, stems and bamboo blocks. */
    public boolean isCorrectToolForDrops(BlockState state) {
        String block = state.getBlock().toString();
        return item.endsWith("_axe")
            && (block.endsWith("_log") || block.endsWith("_stem") || block.equals("bamboo_block"));
    }
}
