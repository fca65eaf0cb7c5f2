package tree.chopper;

import net.fabricmc.api.ModInitializer;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tree Chopper Mod
 * When you break one log, the entire tree of the same species is cut down.
 * Logs fall with a sweep attack effect and sound.
 * Leaves vanish separately: composter particles + crop-planted sound, starting after the logs.
 * The tree is replanted with its sapling once the canopy is clear.
 */
public class TreeChopper implements ModInitializer {
    public static final String MOD_ID = "tree-chopper";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("TreeChopper loaded!");
    }

    /**
     * Builds an identifier in this mod's namespace, "tree-chopper".
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
