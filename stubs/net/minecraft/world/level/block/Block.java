package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for the game's block. Its default state has no properties unless the block registers one. */
public class Block extends BlockBehaviour {

	private BlockState defaultState = new BlockState(this, Map.of());

	public Block(BlockBehaviour.Properties props) {
		super(props);
	}

	protected void registerDefaultState(BlockState state) {
		this.defaultState = state;
	}

	public BlockState m_49966_() {
		return this.defaultState;
	}
}
