// Stand-in for Fabric Loader's ModInitializer (not the loader's code).
package net.fabricmc.api;

/**
 * A mod's "main" entrypoint.
 */
public interface ModInitializer {
    void onInitialize();
}
