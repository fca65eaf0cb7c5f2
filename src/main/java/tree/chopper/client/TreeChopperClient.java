/*
 * Client-side entry point whose initializer runs no setup at all.
 */
package tree.chopper.client;

import net.fabricmc.api.ClientModInitializer;

public class TreeChopperClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
    }
}
