// Stand-in for Forge's FMLEnvironment: the side this game runs as (the stand-in is a client).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    /**
     * Fixed to CLIENT here; Forge sets it from the side actually running.
     */
    public static Dist dist = Dist.CLIENT;
}
