package com.refinedmods.refinedstorage.api.network;

import java.util.function.Predicate;

import com.refinedmods.refinedstorage.api.storage.cache.IStorageCache;
import com.refinedmods.refinedstorage.api.util.Action;

import net.minecraft.world.item.ItemStack;

/** Stand-in for Refined Storage's storage network. */
public interface INetwork {

	IStorageCache getItemStorageCache();

	/** The stack only names the item; size is the amount. Returns what did not fit. */
	ItemStack insertItem(ItemStack stack, int size, Action action);

	/** Returns what was taken, the empty stack when nothing. */
	ItemStack extractItem(ItemStack stack, int size, int flags, Action action, Predicate<ItemStack> filter);
}
