package net.minecraft.core;

/** Stand-in for the game's block position: equal by value. */
public record BlockPos(int x, int y, int z) {

	public BlockPos m_142300_(Direction dir) {
		return new BlockPos(this.x + dir.x, this.y + dir.y, this.z + dir.z);
	}
}
