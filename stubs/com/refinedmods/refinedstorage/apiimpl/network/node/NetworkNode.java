package com.refinedmods.refinedstorage.apiimpl.network.node;

import com.refinedmods.refinedstorage.api.network.INetwork;

/** Stand-in for Refined Storage's network node: the network it is on, or null. */
public class NetworkNode {

	private final INetwork network;

	public NetworkNode(INetwork network) {
		this.network = network;
	}
}
