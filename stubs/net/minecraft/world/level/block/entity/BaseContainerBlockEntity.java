/*
 * Unlike the game's class, implements neither Container nor MenuProvider and keeps no lock key or
 * custom name.
 */
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for the game's container block entity: the container members its subclasses fill. */
public abstract class BaseContainerBlockEntity extends BlockEntity {

	protected BaseContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	public abstract void m_6211_();

	public abstract int m_6643_();

	public abstract boolean m_7983_();

	public abstract ItemStack m_8020_(int slot);

	public abstract ItemStack m_7407_(int slot, int count);

	public abstract ItemStack m_8016_(int slot);

	public abstract void m_6836_(int slot, ItemStack stack);

	public abstract boolean m_6542_(Player player);

	public boolean m_7013_(int slot, ItemStack stack) {
		return true;
	}

	protected abstract AbstractContainerMenu m_6555_(int id, Inventory inventory);

	protected abstract Component m_6820_();
}
