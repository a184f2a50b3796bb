package com.refinedmods.refinedstorage.api.util;

import java.util.Collection;

/** Stand-in for Refined Storage's stack list. */
public interface IStackList {

	/** A live collection, in the order the items first came in. */
	Collection<StackListEntry> getStacks();
}
