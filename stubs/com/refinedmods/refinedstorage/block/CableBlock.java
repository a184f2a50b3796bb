package com.refinedmods.refinedstorage.block;

import java.util.HashMap;
import java.util.Map;

import com.refinedmods.refinedstorage.api.network.INetwork;
import com.refinedmods.refinedstorage.blockentity.CableBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.Material;

/**
 * Stand-in for Refined Storage's cable block: a boolean property for each side, all off when placed. Its cables join the
 * network given here, or none when it is null.
 */
public class CableBlock extends Block implements EntityBlock {

	private final INetwork network;

	public CableBlock(INetwork network) {
		super(BlockBehaviour.Properties.m_60939_(Material.f_76278_));
		this.network = network;
		Map<BooleanProperty, Boolean> sides = new HashMap<>();
		for (Direction dir : Direction.values()) {
			sides.put(BooleanProperty.m_61465_(dir.m_122433_()), false);
		}
		this.registerDefaultState(new BlockState(this, sides));
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new CableBlockEntity(pos, state, this.network);
	}
}
