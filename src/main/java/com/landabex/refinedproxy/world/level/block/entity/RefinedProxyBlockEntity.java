/*
 * A container block entity that presents a Refined Storage network's item list as slots and turns
 * slot writes into network insert and extract calls made through reflection.
 * RefinedProxyBlock.detectNetwork sets the network and stacks fields, and every tenth tick either
 * marks the adjacent cable as connected or clears all state, retrying detection while unconnected.
 * Slot indexes are positions in the collection's iteration order, and the slot count is the cached
 * collection size plus one. m_8020_ records a copy pair of the read stack, which m_6596_ later
 * compares so it can push any count change back to the network.
 */
package com.landabex.refinedproxy.world.level.block.entity;

import com.landabex.refinedproxy.RefinedProxy;
import com.landabex.refinedproxy.world.level.block.RefinedProxyBlock;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RefinedProxyBlockEntity extends BaseContainerBlockEntity {

    /**
     * Built from the RefinedProxy.REFINED_PROXY block and shared with RefinedProxyBlock for both
     * entity creation and ticker matching.
     */
    public static final BlockEntityType<RefinedProxyBlockEntity> REFINED_PROXY_TYPE =
            BlockEntityType.Builder.m_155273_(RefinedProxyBlockEntity::new, RefinedProxy.REFINED_PROXY.get()).m_58966_(null);

    private static final Logger LOGGER = LogManager.getLogger();
    
    /**
     * COMPARE_NBT is passed as the compare argument of every extractItem call in this class.
     */
    int COMPARE_NBT = 1;
    int COMPARE_QUANTITY = 2;
    
    /**
     * network and stacks are written by detectNetwork and cleared by tick; stacks is the cached
     * collection behind the slot count and behind the lookups in m_7407_, m_8016_ and
     * getItemInSlot.
     */
    public Collection<Object> stacks = null;
    public Object network = null;
    /**
     * lastItemStack is the copy handed out by m_8020_ for callers to mutate, while
     * lastItemStackOriginal is the baseline count that m_6596_ compares it against.
     */
    public ItemStack lastItemStack = null;
    public ItemStack lastItemStackOriginal = null;

    static Class c_iStorageCache;
	static Class c_action;
	static Class c_iStackList;
	static Class c_stackListEntry;
	static Method m_getItemStorageCache;
	static Method m_getStack;
	
    public RefinedProxyBlockEntity(BlockPos myPos, BlockState myState) {
        super(REFINED_PROXY_TYPE, myPos, myState);
        
        // c_action is resolved once for all instances; m_7013_ relies on this field, while the
        // other methods look the Action class up again themselves.
        try {
        	if (c_action == null) {
        		c_action = Class.forName("com.refinedmods.refinedstorage.api.util.Action");
        	}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Simulates inserting the gap between the offered count and the slot's current count and
     * accepts only when the simulated remainder is empty; for a slot holding 10 and an offered 16,
     * it simulates inserting 6. With no network, the invoke throws, the catch logs it and the
     * method returns false.
     */
    public boolean m_7013_(int index, ItemStack stack) {
    	try {
    		ItemStack foundItem = this.getItemInSlot(index);
    		int diff = stack.m_41613_() - foundItem.m_41613_();
    		
			// Action constants are picked by position in enum declaration order, here
			// SIMULATE_CONSTANT_IDX = 1.
			Object[] actionConstants = c_action.getEnumConstants();
			Method m_insertItem = RefinedProxyBlock.c_inetwork.getDeclaredMethod("insertItem", ItemStack.class, int.class, c_action);
			// A count-1 copy names the item, and the quantity travels separately as diff.
			ItemStack toInsert = stack.m_41777_();
			toInsert.m_41764_(1);
			ItemStack result = (ItemStack) m_insertItem.invoke(network, toInsert, diff, actionConstants[SIMULATE_CONSTANT_IDX]);
			
			if (!result.m_41619_()) {
				return false;
			}
			
			return true;
		} catch (Exception e) {
			LOGGER.error("", e);
			return false;
		}
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, RefinedProxyBlockEntity blockEntity) {
        // Static adapter called by the ticker lambda that RefinedProxyBlock builds.
        blockEntity.tick();
    }
    
    int tickCounter = 0;
    
    public void tick() {
    	this.tickCounter++;
    	// All work happens on every tenth call only.
    	if (tickCounter % 10 == 0) {
	    	if (this.network != null) {
				for (Direction dir : Direction.values()) {
					BlockPos relative = this.m_58899_().m_142300_(dir);
					BlockEntity entity = this.f_58857_.m_7702_(relative);
					BlockState state = this.f_58857_.m_8055_(relative);
					if (entity != null && entity.getClass().getName().equals("com.refinedmods.refinedstorage.blockentity.CableBlockEntity")) {
						Direction opposite = dir.m_122424_();
						// On the first adjacent cable, sets the cable state's boolean property
						// built from the opposite direction's m_122433_ value to true with flag 2,
						// then returns while keeping the network.
						this.f_58857_.m_6933_(relative, state.m_61124_(BooleanProperty.m_61465_(opposite.m_122433_()), true), 2, 0);
						return;
					}
				}
				//no cable, so no connection
				this.network = null;
				// Clearing the last-item pair as well stops m_6596_ from pushing a pending change
				// to a network that is no longer held.
				this.stacks = null;
				this.lastItemStack = null;
				this.lastItemStackOriginal = null;
	    	} else {
	    		//try to hook up cables, once the attached block is updated
	    		Block block = this.m_58900_().m_60734_();
	    		// Retrying goes through the block at this position, so nothing is attempted when
	    		// the state's block is not a RefinedProxyBlock.
	    		if (block instanceof RefinedProxyBlock) {
	    			((RefinedProxyBlock)block).detectNetwork(this.f_58857_, this.m_58899_());
	    		}
	    	}
    	}
    }

    @Override
    public void m_6211_() {

    }
    
    @Override
    public void m_6596_() {
    	// Acts only after an m_8020_ read, and only if the count changed since then. A raised
    	// count is inserted and a lowered one extracted.
    	if (this.lastItemStack != null && this.lastItemStackOriginal != null) {
    		if (this.lastItemStack.m_41613_() != this.lastItemStackOriginal.m_41613_()) {
    			// If slot 0 was read as 10 and the caller set it to 7, diff is -3 and 3 are
    			// extracted; if it was set to 12, diff is +2 and 2 are inserted.
    			int diff = this.lastItemStack.m_41613_() - this.lastItemStackOriginal.m_41613_();
    			try {
    				Class c_action = Class.forName("com.refinedmods.refinedstorage.api.util.Action");
    				Object[] actionConstants = c_action.getEnumConstants();
    				Method m_insertItem = RefinedProxyBlock.c_inetwork.getDeclaredMethod("insertItem", ItemStack.class, int.class, c_action);
    				// A copy with count 1 names the item, so the caller's stack keeps its count.
    				ItemStack toPush = this.lastItemStackOriginal.m_41777_();
    				toPush.m_41764_(1);
    				if (diff > 0) {
    					m_insertItem.invoke(this.network, toPush, diff, actionConstants[PERFORM_CONSTANT_IDX]);
    				} else {
    					Method m_extractItem = RefinedProxyBlock.c_inetwork.getDeclaredMethod("extractItem", ItemStack.class, int.class, int.class, c_action, Predicate.class);
    					// -diff turns the negative change into a positive amount to extract, and
    					// the predicate accepts every match.
    					m_extractItem.invoke(this.network, toPush, -diff, this.COMPARE_NBT, actionConstants[PERFORM_CONSTANT_IDX], (Predicate) x -> true);
    				}
    				// The pushed count is the new baseline, so a later call pushes only further changes.
    				this.lastItemStackOriginal.m_41764_(this.lastItemStack.m_41613_());
    			} catch (Exception e) {
    				LOGGER.error("", e);
    			}
    		}
    	}
		// The superclass call runs whether the push happened, was skipped or failed.
		super.m_6596_();
    }

    @Override
    public int m_6643_() {
    	if (this.stacks != null) {
    		// The extra slot lies past the list, so m_8020_ reads it as empty; with 5 stacks there
    		// are 6 slots and index 5 is empty.
    		return this.stacks.size() + 1;
    	}
    	return 0;
    }
    
    /**
     * Indexes into the Action enum's constants in declaration order.
     */
    final int PERFORM_CONSTANT_IDX = 0;
    final int SIMULATE_CONSTANT_IDX = 1;

    @Override
    public ItemStack m_8020_(int index) {
    	try {
    		if (this.network != null) {
	    		Method m_getItemStorageCache = RefinedProxyBlock.c_inetwork.getDeclaredMethod("getItemStorageCache");
	    		Class c_iStorageCache = Class.forName("com.refinedmods.refinedstorage.api.storage.cache.IStorageCache");
	    		Object storageCache = m_getItemStorageCache.invoke(this.network);
	    		Method m_getList = c_iStorageCache.getMethod("getList");
	    		Object stackList = m_getList.invoke(storageCache);
	    		if (stackList != null) {
	    			Class c_iStackList = Class.forName("com.refinedmods.refinedstorage.api.util.IStackList");
	    			Method m_getStacks = c_iStackList.getDeclaredMethod("getStacks");
	    			Collection<Object> stacks = (Collection<Object>) m_getStacks.invoke(stackList);
					if (stacks != null) {
						Class c_stackListEntry = Class.forName("com.refinedmods.refinedstorage.api.util.StackListEntry");
						Method m_getStack = c_stackListEntry.getMethod("getStack");
						int slot = 0;
						for (Object stack : stacks) {
							ItemStack itemStack = (ItemStack) m_getStack.invoke(stack);
							if (itemStack == null) {
								itemStack = ItemStack.f_41583_;
							}
							if (slot == index) {
								// Two separate copies: one kept as the baseline and one returned
								// for the caller to mutate.
								this.lastItemStackOriginal = itemStack.m_41777_();
								this.lastItemStack = this.lastItemStackOriginal.m_41777_();
								return this.lastItemStack;
							}
							++slot;
						}
					}
	    		}
    		}
    	} catch (Exception e) {
    		LOGGER.error("", e);
    	}
    	return ItemStack.f_41583_;
    }

    @Override
    public boolean m_7983_() {
        // Empty means zero slots, which happens only while stacks is null; a connected network
        // with no stacks still has one slot.
        if (this.m_6643_() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Extracts up to count of whatever holds that slot in the cached list, compared with
     * COMPARE_NBT and a predicate accepting everything.
     */
    @Override
    public ItemStack m_7407_(int index, int count) {
    	if (this.network == null) {
    		return ItemStack.f_41583_;
    	}
    	try {
    		ItemStack foundItem = ItemStack.f_41583_;
    		int slot = 0;
    		Class c_stackListEntry = Class.forName("com.refinedmods.refinedstorage.api.util.StackListEntry");
			Method m_getStack = c_stackListEntry.getMethod("getStack");
    		// An index past the end leaves foundItem as the empty stack, and that empty stack is
    		// what gets passed to extractItem; a null stacks collection throws here and the catch
    		// returns empty.
    		for (Object stack : this.stacks) {
				ItemStack itemStack = (ItemStack) m_getStack.invoke(stack);
				if (itemStack == null) {
					itemStack = ItemStack.f_41583_;
				}
				if (slot == index) {
					foundItem = itemStack;
					break;
				}
				++slot;
			}
    		
			Class c_action = Class.forName("com.refinedmods.refinedstorage.api.util.Action");
			Object[] actionConstants = c_action.getEnumConstants();
			Method m_extractItem = RefinedProxyBlock.c_inetwork.getDeclaredMethod("extractItem", ItemStack.class, int.class, int.class, c_action, Predicate.class);
			Predicate pred = x -> true;
			Object extracted = m_extractItem.invoke(this.network, foundItem, count, this.COMPARE_NBT, actionConstants[PERFORM_CONSTANT_IDX], pred);
			LOGGER.info("removeItem: paramInt1 " + index + ", paramInt2 " + count + ": " + extracted);
			// The network's result is returned as is, so it can hold fewer than count.
			return (ItemStack) extracted;
    	} catch (Exception e) {
    		LOGGER.error("", e);
    	}
    	
    	return ItemStack.f_41583_;
    }
    
    /**
     * Positional lookup in the cached stacks; an out-of-range index, a null entry or any failure,
     * including a null collection, yields the empty stack.
     */
    ItemStack getItemInSlot(int index) {
    	int slot = 0;
    	ItemStack foundItem = ItemStack.f_41583_;
    	try {
    		Class c_stackListEntry = Class.forName("com.refinedmods.refinedstorage.api.util.StackListEntry");
			Method m_getStack = c_stackListEntry.getMethod("getStack");
			for (Object stack : this.stacks) {
				ItemStack itemStack = (ItemStack) m_getStack.invoke(stack);
				if (itemStack == null) {
					itemStack = ItemStack.f_41583_;
				}
				if (slot == index) {
					foundItem = itemStack;
					break;
				}
				++slot;
			}
    	} catch (Exception e) {
    		LOGGER.error("", e);
    	}
		return foundItem;   	
    }

    @Override
    public ItemStack m_8016_(int index) {
    	if (this.network == null) {
    		return ItemStack.f_41583_;
    	}
    	try {
    		ItemStack foundItem = ItemStack.f_41583_;
    		int slot = 0;
    		Class c_stackListEntry = Class.forName("com.refinedmods.refinedstorage.api.util.StackListEntry");
			Method m_getStack = c_stackListEntry.getMethod("getStack");
    		for (Object stack : this.stacks) {
				ItemStack itemStack = (ItemStack) m_getStack.invoke(stack);
				if (itemStack == null) {
					itemStack = ItemStack.f_41583_;
				}
				if (slot == index) {
					foundItem = itemStack;
					break;
				}
				++slot;
			}
    		
			Class c_action = Class.forName("com.refinedmods.refinedstorage.api.util.Action");
			Object[] actionConstants = c_action.getEnumConstants();
			Method m_extractItem = RefinedProxyBlock.c_inetwork.getDeclaredMethod("extractItem", ItemStack.class, 
					int.class, int.class, c_action, Predicate.class);
			Predicate pred = x -> true;
			// Unlike m_7407_, the amount is whatever m_41741_ reports for the found stack rather
			// than a count supplied by the caller.
			Object extracted = m_extractItem.invoke(this.network, foundItem, foundItem.m_41741_(), 
					this.COMPARE_NBT, actionConstants[PERFORM_CONSTANT_IDX], pred);
			LOGGER.info("removeItemNoUpdate: paramInt1 " + index + ": " + extracted);
			return (ItemStack) extracted;
    	} catch (Exception e) {
    		LOGGER.error("", e);
    	}
    	return ItemStack.f_41583_;
    }

    @Override
    public void m_6836_(int index, ItemStack stack) {
    	if (this.network == null) {
    		return;
    	}
    	try {
		ItemStack foundItem = this.getItemInSlot(index);
		int diff = stack.m_41613_() - foundItem.m_41613_();
		Class c_action = Class.forName("com.refinedmods.refinedstorage.api.util.Action");
		Object[] actionConstants = c_action.getEnumConstants();
		Method m_insertItem = RefinedProxyBlock.c_inetwork.getDeclaredMethod("insertItem", ItemStack.class, int.class, c_action);
		ItemStack toInsert = stack.m_41777_();
		toInsert.m_41764_(1);
		m_insertItem.invoke(this.network, toInsert, diff, actionConstants[PERFORM_CONSTANT_IDX]);
		LOGGER.info("setItem: paramInt " + index + ": " + stack);
    	} catch (Exception e) {
    		LOGGER.error("", e);
    	}
    }

    @Override
    public boolean m_6542_(Player playerEntity) {
        // Every player passes this check.
        return true;
    }

    @Override
    protected AbstractContainerMenu m_6555_(int id, Inventory playerInventory) {
    	// No menu is created for this container.
    	return null;
    }

    @Override
    protected Component m_6820_() {
        return new TextComponent("Refined Proxy");
    }
}
