/*
 * Loads the mod in a static block, while JUnit by default builds a new instance, and with it a new
 * level and network, for each test. place and linked set the block north of PROXY before the
 * proxy, and unlink breaks the cable then ticks ten times, since breaking alone leaves the proxy
 * linked.
 */
package com.landabex.refinedproxy;

import static org.junit.jupiter.api.Assertions.*;

import com.landabex.refinedproxy.world.level.block.RefinedProxyBlock;
import com.landabex.refinedproxy.world.level.block.entity.RefinedProxyBlockEntity;
import com.refinedmods.refinedstorage.api.util.Action;
import com.refinedmods.refinedstorage.api.util.StackListEntry;
import com.refinedmods.refinedstorage.apiimpl.network.Network;
import com.refinedmods.refinedstorage.block.CableBlock;

import java.util.Objects;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.junit.jupiter.api.Test;

/**
 * Tests of what the mod does, as the game joins it: loaded once, then a proxy at PROXY and a cable north of
 * it, on a network holding 100 stone and 10 dirt.
 */
class RefinedProxyTest {

	static {
		new RefinedProxy();
		FMLJavaModLoadingContext.get().getModEventBus().post();
	}

	static final BlockPos PROXY = new BlockPos(0, 64, 0);
	static final BlockPos CABLE = PROXY.m_142300_(Direction.NORTH);

	Network network = new Network(1000);
	Level level = new ServerLevel();

	RefinedProxyTest() {
		this.network.insertItem(stack("stone", 1), 100, Action.PERFORM);
		this.network.insertItem(stack("dirt", 1), 10, Action.PERFORM);
	}

	@Test
	void load() {
		assertInstanceOf(RefinedProxyBlock.class, RefinedProxy.REFINED_PROXY.get());
		// Seven static members of RefinedProxyBlock must all be non-null after loading.
		assertTrue(Stream.of(RefinedProxyBlock.c_inetwork, RefinedProxyBlock.c_networkNodeBlockEntity, RefinedProxyBlock.c_networkNode, 
				RefinedProxyBlock.c_iStorageCache, RefinedProxyBlock.m_getItemStorageCache, RefinedProxyBlock.m_getNode, 
				RefinedProxyBlock.f_network).allMatch(Objects::nonNull));
		assertInstanceOf(RefinedProxyBlockEntity.class, RefinedProxy.REFINED_PROXY_TYPE.get().m_155264_(PROXY, null));
	}

	@Test
	void linksWhenPlacedBesideACableOrACableBesideIt() {
		// Three slots while the network holds two items; unlinked, the proxy has none, as the next
		// test shows.
		assertEquals(3, this.linked().m_6643_());
		Level other = new ServerLevel();
		// Here the proxy comes first and the cable second, with flag 1 set, so the link comes from
		// the cable's neighbour update, the reverse of linked().
		other.m_6933_(PROXY, RefinedProxy.REFINED_PROXY.get().m_49966_(), 3, 512);
		other.m_6933_(CABLE, new CableBlock(this.network).m_49966_(), 3, 512);
		assertEquals(3, ((RefinedProxyBlockEntity) other.m_7702_(PROXY)).m_6643_());
	}

	@Test
	void staysUnlinkedBesideANonCableACableWithNoNetworkOrOnTheClient() {
		assertTrue(this.place(this.level, RefinedProxy.REFINED_PROXY.get()).m_7983_());
		// A cable on no network and a cable in a client level both leave zero slots.
		assertEquals(0, this.place(new ServerLevel(), new CableBlock(null)).m_6643_());
		assertEquals(0, this.place(new Level(true), new CableBlock(this.network)).m_6643_());
	}

	@Test
	void tickSwitchesTheCableOnUnlinksAndRelinks() {
		BlockState state = RefinedProxy.REFINED_PROXY.get().m_49966_();
		// A client level gets no ticker at all.
		assertNull(((EntityBlock) state.m_60734_()).m_142354_(new Level(true), state, RefinedProxyBlockEntity.REFINED_PROXY_TYPE));
		RefinedProxyBlockEntity proxy = this.linked();
		BooleanProperty side = BooleanProperty.m_61465_("south");
		// Nine ticks leave the cable's south side, the one facing the proxy, off; the tenth
		// switches it on.
		this.tick(proxy, 9);
		assertFalse(this.level.m_8055_(CABLE).m_61143_(side));
		this.tick(proxy, 1);
		assertTrue(this.level.m_8055_(CABLE).m_61143_(side));
		this.level.m_7471_(CABLE, false);
		// Breaking the cable tells the proxy through its neighbour update, yet it keeps its three
		// slots until ticks run.
		assertEquals(3, proxy.m_6643_());
		this.tick(proxy, 10);
		assertEquals(0, proxy.m_6643_());
		// flag 2 alone tells no neighbour, so only the tick can find this cable
		this.level.m_6933_(CABLE, new CableBlock(this.network).m_49966_(), 2, 512);
		this.tick(proxy, 10);
		assertEquals(3, proxy.m_6643_());
	}

	@Test
	void viewReadsTheLiveList() {
		RefinedProxyBlockEntity proxy = this.linked();
		this.network.insertItem(stack("gravel", 1), 4, Action.PERFORM);
		// Gravel was added after linking and still shows, so slots read the network's list as it
		// is now, in the order items arrived.
		assertEquals("100 stone", proxy.m_8020_(0).toString());
		assertEquals("10 dirt", proxy.m_8020_(1).toString());
		assertEquals("4 gravel", proxy.m_8020_(2).toString());
		assertTrue(proxy.m_8020_(3).m_41619_());
		assertTrue(proxy.m_8020_(9).m_41619_());
	}

	@Test
	void takeExtractsFromTheNetworkOnlyWhileLinked() {
		RefinedProxyBlockEntity proxy = this.linked();
		// Taking 5, then the whole slot as one 64 stack, leaves 100 - 5 - 64 = 31 stone.
		assertEquals("5 stone", proxy.m_7407_(0, 5).toString());
		assertEquals("64 stone", proxy.m_8016_(0).toString());
		assertEquals(31, this.count("stone"));
		this.unlink(proxy);
		assertTrue(proxy.m_7407_(0, 5).m_41619_());
		assertTrue(proxy.m_8016_(0).m_41619_());
		assertEquals(31, this.count("stone"));
	}

	@Test
	void putInsertsTheDifferenceAndCanPlaceOnlySimulates() {
		RefinedProxyBlockEntity proxy = this.linked();
		// Slot 2 was the spare, so it gets all 3 cobblestone; slot 1 held 10 dirt, so putting 16
		// inserts only the 6 more.
		proxy.m_6836_(2, stack("cobblestone", 3));
		proxy.m_6836_(1, stack("dirt", 16));
		assertEquals(3, this.count("cobblestone"));
		assertEquals(16, this.count("dirt"));
		this.network.capacity = 150;
		// With room for 150 and 100 + 16 + 3 = 119 stored, 31 gravel fit and 32 do not; checking
		// inserts nothing.
		assertTrue(proxy.m_7013_(3, stack("gravel", 31)));
		assertFalse(proxy.m_7013_(3, stack("gravel", 32)));
		assertEquals(0, this.count("gravel"));
		this.unlink(proxy);
		assertFalse(proxy.m_7013_(3, stack("gravel", 1)));
	}

	@Test
	void setChangedPushesACountChangedInPlaceOnce() {
		RefinedProxyBlockEntity proxy = this.linked();
		ItemStack read = proxy.m_8020_(0);
		read.m_41764_(read.m_41613_() + 3);
		proxy.m_6596_();
		// A second call with no change between pushes nothing, so stone stays at 103, not 106.
		proxy.m_6596_();
		assertEquals(103, this.count("stone"));
		assertEquals(103, read.m_41613_());
		// Lowering the read stack by 4 takes 4 from the network: 103 to 99.
		read.m_41764_(read.m_41613_() - 4);
		proxy.m_6596_();
		assertEquals(99, this.count("stone"));
	}

	RefinedProxyBlockEntity place(Level level, Block neighbour) {
		level.m_6933_(CABLE, neighbour.m_49966_(), 3, 512);
		level.m_6933_(PROXY, RefinedProxy.REFINED_PROXY.get().m_49966_(), 3, 512);
		return (RefinedProxyBlockEntity) level.m_7702_(PROXY);
	}

	RefinedProxyBlockEntity linked() {
		return this.place(this.level, new CableBlock(this.network));
	}

	void unlink(RefinedProxyBlockEntity proxy) {
		this.level.m_7471_(CABLE, false);
		this.tick(proxy, 10);
	}

	void tick(RefinedProxyBlockEntity proxy, int ticks) {
		BlockState state = this.level.m_8055_(PROXY);
		var ticker = ((EntityBlock) state.m_60734_()).m_142354_(this.level, state, RefinedProxyBlockEntity.REFINED_PROXY_TYPE);
		for (int i = 0; i < ticks; i++) {
			ticker.m_155252_(this.level, PROXY, state, proxy);
		}
	}

	int count(String item) {
		// Items match by name, and emptied entries are dropped, so an absent item counts 0.
		return this.network.getStacks().stream().map(StackListEntry::getStack).filter(stack -> stack.m_41720_().equals(new Item(item)))
				.mapToInt(ItemStack::m_41613_).sum();
	}

	static ItemStack stack(String item, int count) {
		return new ItemStack(new Item(item), count);
	}
}
