package com.refinedmods.refinedstorage.api.storage.cache;

import com.refinedmods.refinedstorage.api.util.IStackList;

/** Stand-in for Refined Storage's storage cache of a network. */
public interface IStorageCache {

	IStackList getList();
}
