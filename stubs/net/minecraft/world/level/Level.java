package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Stand-in for the game's level: block states and block entities by position. An empty position
 * reads as null.
 */
public class Level {

	public final boolean f_46443_;
	private final Map<BlockPos, BlockState> states = new HashMap<>();
	private final Map<BlockPos, BlockEntity> entities = new HashMap<>();

	public Level(boolean clientSide) {
		this.f_46443_ = clientSide;
	}

	public BlockEntity m_7702_(BlockPos pos) {
		return this.entities.get(pos);
	}

	public BlockState m_8055_(BlockPos pos) {
		return this.states.get(pos);
	}

	/**
	 * A new block gets a new block entity, when it has one; a new state of the same block keeps it.
	 * Flag 1 tells the neighbours.
	 */
	public boolean m_6933_(BlockPos pos, BlockState state, int flags, int recursionLeft) {
		BlockState old = this.states.put(pos, state);
		if (old == null || old.m_60734_() != state.m_60734_()) {
			this.entities.remove(pos);
			if (state.m_60734_() instanceof EntityBlock entityBlock) {
				BlockEntity entity = entityBlock.m_142194_(pos, state);
				entity.m_142339_(this);
				this.entities.put(pos, entity);
			}
		}
		state.m_60734_().m_6807_(state, this, pos, old, false);
		if ((flags & 1) != 0) {
			this.updateNeighbours(pos, state.m_60734_());
		}
		return true;
	}

	public boolean m_7471_(BlockPos pos, boolean movedByPiston) {
		BlockState old = this.states.remove(pos);
		this.entities.remove(pos);
		if (old == null) {
			return false;
		}
		this.updateNeighbours(pos, old.m_60734_());
		return true;
	}

	private void updateNeighbours(BlockPos pos, Block changed) {
		for (Direction dir : Direction.values()) {
			BlockPos neighbour = pos.m_142300_(dir);
			BlockState state = this.states.get(neighbour);
			if (state != null) {
				state.m_60734_().m_6861_(state, this, neighbour, changed, pos, false);
			}
		}
	}
}
