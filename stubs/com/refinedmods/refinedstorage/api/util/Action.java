package com.refinedmods.refinedstorage.api.util;

/** Stand-in for Refined Storage's action: SIMULATE changes nothing. */
public enum Action {
	PERFORM, SIMULATE
}
