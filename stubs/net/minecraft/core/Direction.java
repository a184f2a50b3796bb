package net.minecraft.core;

import java.util.Locale;

/** Stand-in for the game's six directions, in the game's order. */
public enum Direction {
	DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

	final int x, y, z;

	Direction(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Direction m_122424_() {
		// Each direction is declared right beside its opposite.
		return values()[this.ordinal() ^ 1];
	}

	public String m_122433_() {
		return this.name().toLowerCase(Locale.ROOT);
	}
}
