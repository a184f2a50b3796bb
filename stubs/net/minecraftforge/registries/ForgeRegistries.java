/*
 * Empty markers; Forge's registries store entries.
 */
package net.minecraftforge.registries;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/** Stand-in for Forge's registries. */
public final class ForgeRegistries {

	public static final IForgeRegistry<Block> BLOCKS = new IForgeRegistry<>() {};
	public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITIES = new IForgeRegistry<>() {};
}
