// Stand-in for Forge's FMLJavaModLoadingContext: handed to a mod's constructor; the stand-in's buses are static.
package net.minecraftforge.fml.javafmlmod;

/**
 * Empty, unlike Forge's, which offers getModEventBus.
 */
public final class FMLJavaModLoadingContext {
}
