package net.minecraft.world.item;

/** Stand-in for the game's item stack. Every item stacks to 64 here. */
public class ItemStack {

	public static final ItemStack f_41583_ = new ItemStack(null, 0);

	private final Item item;
	private int count;

	public ItemStack(Item item, int count) {
		this.item = item;
		this.count = count;
	}

	public Item m_41720_() {
		return this.item;
	}

	public int m_41613_() {
		return this.count;
	}

	public void m_41764_(int count) {
		this.count = count;
	}

	public ItemStack m_41777_() {
		return new ItemStack(this.item, this.count);
	}

	public boolean m_41619_() {
		return this.item == null || this.count <= 0;
	}

	/**
	 * In the game this limit depends on the item, 1 for tools.
	 */
	public int m_41741_() {
		return 64;
	}

	@Override
	public String toString() {
		return this.count + " " + (this.item == null ? "air" : this.item.name());
	}
}
