package com.refinedmods.refinedstorage.api.util;

import net.minecraft.world.item.ItemStack;

/** Stand-in for Refined Storage's stack list entry. */
public class StackListEntry {

	private final ItemStack stack;

	public StackListEntry(ItemStack stack) {
		this.stack = stack;
	}

	public ItemStack getStack() {
		return this.stack;
	}
}
