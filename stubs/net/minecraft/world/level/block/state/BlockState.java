package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/** Stand-in for the game's block state: a block and its property values. */
public class BlockState {

	private final Block block;
	private final Map<BooleanProperty, Boolean> values;

	public BlockState(Block block, Map<BooleanProperty, Boolean> values) {
		this.block = block;
		this.values = values;
	}

	public Block m_60734_() {
		return this.block;
	}

	public boolean m_61143_(BooleanProperty property) {
		this.check(property);
		return this.values.get(property);
	}

	/**
	 * Builds a new object each call; the game returns one shared state for each combination of
	 * values.
	 */
	public BlockState m_61124_(BooleanProperty property, boolean value) {
		this.check(property);
		Map<BooleanProperty, Boolean> changed = new HashMap<>(this.values);
		changed.put(property, value);
		return new BlockState(this.block, changed);
	}

	private void check(BooleanProperty property) {
		if (!this.values.containsKey(property)) {
			throw new IllegalArgumentException("Cannot use property " + property + " as it does not exist in " + this.block);
		}
	}
}
