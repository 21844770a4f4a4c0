// Stand-in for Forge's FMLEnvironment; the server sets the side.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /**
     * Writable here; in Forge dist is final and set by the loader.
     */
    public static Dist dist;
}
