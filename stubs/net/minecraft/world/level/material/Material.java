package net.minecraft.world.level.material;

/** Stand-in for the game's block material. */
public class Material {

	public static final Material f_76278_ = new Material();
}
