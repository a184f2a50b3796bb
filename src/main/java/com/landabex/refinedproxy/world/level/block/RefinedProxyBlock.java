/*
 * A block that links itself to a Refined Storage network through reflection. On first construction
 * it resolves the network interface, node block entity, node and storage cache classes, plus the
 * getItemStorageCache and getNode methods and the network field, and caches them in shared static
 * fields that the block entity also reads. detectNetwork scans the six neighbours for a cable
 * block entity, follows the cable's node to its network, and writes that network and its item
 * stack collection into the RefinedProxyBlockEntity at the same position. Neighbour changes and
 * the m_6807_ callback both re-run detection, and server ticks are handed to
 * RefinedProxyBlockEntity.serverTick.
 */
package com.landabex.refinedproxy.world.level.block;

import com.landabex.refinedproxy.world.level.block.entity.RefinedProxyBlockEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RefinedProxyBlock extends Block implements EntityBlock {
	
	private static final Logger LOGGER = LogManager.getLogger();

	/**
	 * These handles are shared by every instance and read by RefinedProxyBlockEntity; each stays
	 * null until a constructor resolves it.
	 */
	public static Class c_inetwork;
	public static Class c_networkNodeBlockEntity;
	public static Class c_networkNode;
	public static Class c_iStorageCache;
	public static Method m_getItemStorageCache;
	public static Method m_getNode;
	public static Field f_network;
	
	public RefinedProxyBlock(BlockBehaviour.Properties props) {
		super(props);
		
		// Each handle is looked up only while it is still null, and the lookups run in this order,
		// so a failure at one step leaves that handle and every later one null; the exception is
		// only printed and construction carries on.
		try {
			if (RefinedProxyBlock.c_inetwork == null) {
				RefinedProxyBlock.c_inetwork = Class.forName("com.refinedmods.refinedstorage.api.network.INetwork");
			}
			if (RefinedProxyBlock.c_networkNodeBlockEntity == null) {
				RefinedProxyBlock.c_networkNodeBlockEntity = Class.forName("com.refinedmods.refinedstorage.blockentity.NetworkNodeBlockEntity");
			}
			if (RefinedProxyBlock.c_networkNode == null) {
				RefinedProxyBlock.c_networkNode = Class.forName("com.refinedmods.refinedstorage.apiimpl.network.node.NetworkNode");
			}
			if (RefinedProxyBlock.c_iStorageCache == null) {
				RefinedProxyBlock.c_iStorageCache = Class.forName("com.refinedmods.refinedstorage.api.storage.cache.IStorageCache");
			}
			if (RefinedProxyBlock.m_getItemStorageCache == null) {
				RefinedProxyBlock.m_getItemStorageCache = RefinedProxyBlock.c_inetwork.getDeclaredMethod("getItemStorageCache");
			}
			if (RefinedProxyBlock.m_getNode == null) {
				RefinedProxyBlock.m_getNode = RefinedProxyBlock.c_networkNodeBlockEntity.getDeclaredMethod("getNode");
			}
			if (RefinedProxyBlock.f_network == null) {
				RefinedProxyBlock.f_network = RefinedProxyBlock.c_networkNode.getDeclaredField("network");
			}
		} catch (ClassNotFoundException | NoSuchMethodException | SecurityException | NoSuchFieldException e) {
			e.printStackTrace();
		}
	}
	
	@Nullable
	protected static <E extends BlockEntity, A extends BlockEntity> BlockEntityTicker<A> createTickerHelper(BlockEntityType<A> p_152133_, BlockEntityType<E> p_152134_, 
			BlockEntityTicker<? super E> p_152135_) {
	    // The unchecked cast holds because the ticker is returned only when the requested type is
	    // the very same object as the expected type; any other type gets null, meaning no ticker.
	    return p_152134_ == p_152133_ ? (BlockEntityTicker<A>) p_152135_ : null;
	}
	
	@Nullable
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
		BlockEntityTicker<RefinedProxyBlockEntity> ticker = 
				(tickLevel, tickPos, tickState, tickEntity) -> 
					RefinedProxyBlockEntity.serverTick(tickLevel, tickPos, tickState, tickEntity);
		// The lambda adapts serverTick to the ticker shape; when the level's f_46443_ flag is true
		// no ticker is returned, so ticking happens only where it is false.
		return level.f_46443_ ? null : 
			createTickerHelper(type, RefinedProxyBlockEntity.REFINED_PROXY_TYPE, ticker);
	}
	
	public void detectNetwork(Level level, BlockPos pos) {
		// look up the Refined Storage network through an adjacent cable
		for (Direction dir : Direction.values()) {
			BlockPos relative = pos.m_142300_(dir);
			BlockEntity entity = level.m_7702_(relative);
			// The cable is matched by exact class name, so subclasses are not recognised, and only
			// a ServerLevel proceeds.
			if (entity != null && entity.getClass().getName().equals("com.refinedmods.refinedstorage.blockentity.CableBlockEntity")
					&& level instanceof ServerLevel) {
				try {
					Object node = RefinedProxyBlock.m_getNode.invoke(entity);
					// A null f_network means the field lookup failed in the constructor, so this
					// side is skipped rather than throwing.
					if (node == null || f_network == null) {
						continue;
					}
					// getDeclaredField can return a non-public field, so access is opened before
					// the read.
					f_network.setAccessible(true);
		    		Object network = f_network.get(node);
		    		if (network == null) {
		    			continue;
		    		}
		    		Object storageCache = RefinedProxyBlock.m_getItemStorageCache.invoke(network);
		    		Method m_getList = RefinedProxyBlock.c_iStorageCache.getMethod("getList");
		    		Object stackList = m_getList.invoke(storageCache);
		    		if (stackList != null) {
		    			Class c_iStackList = Class.forName("com.refinedmods.refinedstorage.api.util.IStackList");
		    			Method m_getStacks = c_iStackList.getDeclaredMethod("getStacks");
		    			Collection<Object> stacks = (Collection<Object>) m_getStacks.invoke(stackList);
		    			if (stacks != null) {
		    				// Results are stored only when the block entity at pos is a
		    				// RefinedProxyBlockEntity; otherwise the lookup is discarded.
		    				BlockEntity thisEntity = level.m_7702_(pos);
		    				if (thisEntity instanceof RefinedProxyBlockEntity) {
		    					RefinedProxyBlockEntity refinedProxyBlockEntity = (RefinedProxyBlockEntity) thisEntity;
			    				refinedProxyBlockEntity.network = network;
			    				refinedProxyBlockEntity.stacks = stacks;
		    				}
		    			}
		    		}
		    		// The first cable with a non-null network ends the scan even when its stack
		    		// list or stacks came back null, so later sides are not tried; an exception on
		    		// one side is printed and the scan moves to the next side.
		    		return;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Detection only sets the network and stacks and never clears them; clearing happens in the
	 * block entity's tick once no cable is adjacent.
	 */
	public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
		this.detectNetwork(level, pos);
	}
	
	@Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
		// Detection runs before the superclass handling of the same event.
		this.detectNetwork(level, pos);
        super.m_6807_(state, level, pos, newState, movedByPiston);
    }
	
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		// The entity comes from the shared REFINED_PROXY_TYPE, the same type object that the
		// ticker helper compares against.
		return RefinedProxyBlockEntity.REFINED_PROXY_TYPE.m_155264_(pos, state);
	}
}
