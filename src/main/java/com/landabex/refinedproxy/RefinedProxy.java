/*
 * Registers the proxy block and its block entity type through two deferred registers; the
 * suppliers are only stored when the class loads, and the constructor attaches the registers to
 * the mod event bus, so Host and the test post that bus before calling get().
 */
package com.landabex.refinedproxy;

import com.landabex.refinedproxy.world.level.block.RefinedProxyBlock;
import com.landabex.refinedproxy.world.level.block.entity.RefinedProxyBlockEntity;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Material;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The class the game constructs. It registers the proxy block, then its block entity type, which
 * reads the block when it is made.
 */
@Mod(RefinedProxy.MODID)
public class RefinedProxy {
	
	public static final String MODID = "refinedproxy";
	
	/**
	 * Both registers use MODID as namespace, and the same name "refined_proxy" serves both entries
	 * since they go to different registries.
	 */
	public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);
	public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITIES, MODID);
	
	public static final RegistryObject<Block> REFINED_PROXY = BLOCKS.register("refined_proxy", 
			() -> new RefinedProxyBlock(BlockBehaviour.Properties.m_60939_(Material.f_76278_)));
	/**
	 * Hands back the type already held by RefinedProxyBlockEntity, so that static field and the
	 * registered entry are one object and callers, like the test, may use either.
	 */
	public static final RegistryObject<BlockEntityType<RefinedProxyBlockEntity>> REFINED_PROXY_TYPE = BLOCK_ENTITIES.register("refined_proxy", 
			() -> RefinedProxyBlockEntity.REFINED_PROXY_TYPE);
	
	public RefinedProxy() {
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		BLOCKS.register(bus);
		BLOCK_ENTITIES.register(bus);
	}
}
