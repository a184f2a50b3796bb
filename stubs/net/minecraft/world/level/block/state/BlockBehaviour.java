package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Material;

/** Stand-in for the game's block behaviour: placing and neighbour changes do nothing by default. */
public abstract class BlockBehaviour {

	/**
	 * Ignores the properties; the game's block takes collision, sound and friction from them.
	 */
	public BlockBehaviour(Properties props) {
	}

	public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
	}

	public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
	}

	public static class Properties {

		public static Properties m_60939_(Material material) {
			return new Properties();
		}
	}
}
