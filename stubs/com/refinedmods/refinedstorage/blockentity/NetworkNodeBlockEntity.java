package com.refinedmods.refinedstorage.blockentity;

import com.refinedmods.refinedstorage.api.network.INetwork;
import com.refinedmods.refinedstorage.apiimpl.network.node.NetworkNode;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Refined Storage's block entity that holds a network node. */
public class NetworkNodeBlockEntity extends BlockEntity {

	private final NetworkNode node;

	public NetworkNodeBlockEntity(BlockPos pos, BlockState state, INetwork network) {
		// Passes a null type; the game builds each block entity with its type.
		super(null, pos, state);
		this.node = new NetworkNode(network);
	}

	public NetworkNode getNode() {
		return this.node;
	}
}
