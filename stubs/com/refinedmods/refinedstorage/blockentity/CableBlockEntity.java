package com.refinedmods.refinedstorage.blockentity;

import com.refinedmods.refinedstorage.api.network.INetwork;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Refined Storage's cable block entity. */
public class CableBlockEntity extends NetworkNodeBlockEntity {

	/**
	 * The game's constructor takes no network argument.
	 */
	public CableBlockEntity(BlockPos pos, BlockState state, INetwork network) {
		super(pos, state, network);
	}
}
