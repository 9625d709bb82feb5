/*
 * Registers the class with Forge as the mod identified by MOD_ID.
 */
package com.ralvatra.housebuilder;

import net.minecraftforge.fml.common.Mod;

@Mod(HouseBuilderMod.MOD_ID)
public class HouseBuilderMod {

    public static final String MOD_ID = "housebuilder";
}
