package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for the game's block entity: its type, position, state and level. */
public class BlockEntity {

	private final BlockEntityType<?> type;
	private final BlockPos pos;
	private final BlockState state;
	protected Level f_58857_;

	public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		this.type = type;
		this.pos = pos;
		this.state = state;
	}

	public BlockEntityType<?> m_58903_() {
		return this.type;
	}

	public BlockPos m_58899_() {
		return this.pos;
	}

	public BlockState m_58900_() {
		return this.state;
	}

	public void m_142339_(Level level) {
		this.f_58857_ = level;
	}

	/**
	 * Empty here; the game's version marks the chunk for saving and updates comparators.
	 */
	public void m_6596_() {
	}
}
