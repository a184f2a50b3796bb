/*
 * Each argument names an action that consumes the arguments after it, so "stock stone 50 tick 10"
 * is two actions, reading two values and one. The proxy block entity is fetched again before every
 * action, so it follows earlier placing and breaking; actions that read it need an earlier "proxy"
 * action, as the lookup gives null until then.
 */
package com.landabex.example;

import com.landabex.refinedproxy.RefinedProxy;
import com.landabex.refinedproxy.world.level.block.entity.RefinedProxyBlockEntity;
import com.refinedmods.refinedstorage.api.util.Action;
import com.refinedmods.refinedstorage.api.util.StackListEntry;
import com.refinedmods.refinedstorage.apiimpl.network.Network;
import com.refinedmods.refinedstorage.block.CableBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Does the game's part: loads the mod, makes a server level, then runs its arguments left to right
 * as host actions, printing a line for each. The cable sits north of the proxy.
 */
public class Host {

	public static void main(String[] args) {
		new RefinedProxy();
		FMLJavaModLoadingContext.get().getModEventBus().post();
		Level level = new ServerLevel();
		Network network = new Network(1000);
		BlockPos proxyPos = new BlockPos(0, 64, 0);
		BlockPos cablePos = proxyPos.m_142300_(Direction.NORTH);
		// Gives the property "south": NORTH is ordinal 2, 2 ^ 1 is 3, SOUTH, and that is the
		// cable's side facing the proxy.
		BooleanProperty sideTowardProxy = BooleanProperty.m_61465_(Direction.NORTH.m_122424_().m_122433_());
		for (int i = 0; i < args.length; i++) {
			String action = args[i];
			RefinedProxyBlockEntity proxy = (RefinedProxyBlockEntity) level.m_7702_(proxyPos);
			String line = switch (action) {
				case "capacity" -> "" + (network.capacity = Integer.parseInt(args[++i]));
				// The stack only names the item and the amount is the next argument; with capacity
				// 100 and nothing stored, "stock stone 120" prints not taken: 20 stone.
				case "stock" -> "not taken: " + network.insertItem(stack(args[++i], "1"), Integer.parseInt(args[++i]), Action.PERFORM);
				// Flags 3 include flag 1, so a proxy already placed is told of the new cable at
				// once.
				case "cable" -> "placed: " + level.m_6933_(cablePos, new CableBlock(network).m_49966_(), 3, 512);
				case "break" -> "removed: " + level.m_7471_(cablePos, false);
				case "proxy" -> "placed: " + level.m_6933_(proxyPos, RefinedProxy.REFINED_PROXY.get().m_49966_(), 3, 512);
				case "tick" -> {
					BlockState state = level.m_8055_(proxyPos);
					BlockEntityTicker<RefinedProxyBlockEntity> ticker = ((EntityBlock) state.m_60734_()).m_142354_(level, state, 
							(BlockEntityType<RefinedProxyBlockEntity>) proxy.m_58903_());
					for (int n = Integer.parseInt(args[++i]); n > 0; n--) {
						ticker.m_155252_(level, proxyPos, state, proxy);
					}
					BlockState cable = level.m_8055_(cablePos);
					// The cable state is null after "break", hence the guard.
					yield "linked " + (proxy.network != null) + ", cable side on " + (cable != null && cable.m_61143_(sideTowardProxy));
				}
				case "slots" -> {
					String slots = "size " + proxy.m_6643_() + ", empty " + proxy.m_7983_();
					for (int slot = 0; slot < proxy.m_6643_(); slot++) {
						slots += ", " + slot + ": " + proxy.m_8020_(slot);
					}
					yield slots;
				}
				case "take" -> "took " + proxy.m_7407_(Integer.parseInt(args[++i]), Integer.parseInt(args[++i]));
				case "takeall" -> "took " + proxy.m_8016_(Integer.parseInt(args[++i]));
				case "can" -> "" + proxy.m_7013_(Integer.parseInt(args[++i]), stack(args[++i], args[++i]));
				case "put" -> {
					proxy.m_6836_(Integer.parseInt(args[++i]), stack(args[++i], args[++i]));
					yield "size now " + proxy.m_6643_();
				}
				case "grow" -> {
					int slot = Integer.parseInt(args[++i]);
					ItemStack read = proxy.m_8020_(slot);
					// Edits the returned stack in place; m_6596_ then pushes the change to the
					// network, so 100 stone grown by 3 leaves the network holding 103.
					read.m_41764_(read.m_41613_() + Integer.parseInt(args[++i]));
					String raised = "slot " + slot + " raised to " + read;
					proxy.m_6596_();
					yield raised;
				}
				case "network" -> {
					String contents = "";
					// Entries come in the order items first arrived; an empty network leaves
					// nothing after "network: ".
					for (StackListEntry entry : network.getStacks()) {
						contents += entry.getStack() + "; ";
					}
					yield contents;
				}
				// An unknown name stops the run with an exception; lines for earlier actions are
				// already printed.
				default -> throw new IllegalArgumentException("unknown action " + action);
			};
			System.out.println(action + ": " + line);
		}
	}

	static ItemStack stack(String item, String count) {
		return new ItemStack(new Item(item), Integer.parseInt(count));
	}
}
