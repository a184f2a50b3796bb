package net.minecraft.world.level.block.state.properties;

/** Stand-in for the game's boolean block property: two of one name are equal. */
public record BooleanProperty(String name) {

	public static BooleanProperty m_61465_(String name) {
		return new BooleanProperty(name);
	}
}
