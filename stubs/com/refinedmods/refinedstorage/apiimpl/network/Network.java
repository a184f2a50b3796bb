package com.refinedmods.refinedstorage.apiimpl.network;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import com.refinedmods.refinedstorage.api.network.INetwork;
import com.refinedmods.refinedstorage.api.storage.cache.IStorageCache;
import com.refinedmods.refinedstorage.api.util.Action;
import com.refinedmods.refinedstorage.api.util.IStackList;
import com.refinedmods.refinedstorage.api.util.StackListEntry;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for Refined Storage's network, a small working replacement: it counts items up to a capacity and is its own
 * storage cache and stack list. An entry whose count reaches 0 is dropped.
 */
public class Network implements INetwork, IStorageCache, IStackList {

	/**
	 * One limit on the total count; the game's network has none, its room comes from attached
	 * storages.
	 */
	public int capacity;
	private final Map<Item, StackListEntry> entries = new LinkedHashMap<>();

	public Network(int capacity) {
		this.capacity = capacity;
	}

	@Override
	public IStorageCache getItemStorageCache() {
		return this;
	}

	@Override
	public IStackList getList() {
		return this;
	}

	@Override
	public Collection<StackListEntry> getStacks() {
		return this.entries.values();
	}

	@Override
	public ItemStack insertItem(ItemStack stack, int size, Action action) {
		int stored = this.entries.values().stream().mapToInt(entry -> entry.getStack().m_41613_()).sum();
		int fits = Math.max(0, Math.min(size, this.capacity - stored));
		if (action == Action.PERFORM && fits > 0) {
			ItemStack held = this.entries.computeIfAbsent(stack.m_41720_(), item -> new StackListEntry(new ItemStack(item, 0))).getStack();
			held.m_41764_(held.m_41613_() + fits);
		}
		return size > fits ? new ItemStack(stack.m_41720_(), size - fits) : ItemStack.f_41583_;
	}

	@Override
	public ItemStack extractItem(ItemStack stack, int size, int flags, Action action, Predicate<ItemStack> filter) {
		// Ignores flags, which in the game choose how stacks are compared.
		StackListEntry entry = this.entries.get(stack.m_41720_());
		if (entry == null || !filter.test(entry.getStack())) {
			return ItemStack.f_41583_;
		}
		ItemStack held = entry.getStack();
		int taken = Math.max(0, Math.min(size, held.m_41613_()));
		if (action == Action.PERFORM) {
			held.m_41764_(held.m_41613_() - taken);
			if (held.m_41619_()) {
				this.entries.remove(stack.m_41720_());
			}
		}
		return taken > 0 ? new ItemStack(stack.m_41720_(), taken) : ItemStack.f_41583_;
	}
}
