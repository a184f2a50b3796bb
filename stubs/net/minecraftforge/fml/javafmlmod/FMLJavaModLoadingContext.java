/*
 * One shared context for every caller, unlike Forge's per-mod contexts.
 */
package net.minecraftforge.fml.javafmlmod;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.IEventBus;

/** Stand-in for Forge's loading context: one mod event bus. */
public class FMLJavaModLoadingContext {

	private static final FMLJavaModLoadingContext CONTEXT = new FMLJavaModLoadingContext();

	private final IEventBus modEventBus = new IEventBus() {
		private final List<Runnable> listeners = new ArrayList<>();

		@Override
		public void addListener(Runnable listener) {
			this.listeners.add(listener);
		}

		@Override
		public void post() {
			this.listeners.forEach(Runnable::run);
		}
	};

	public static FMLJavaModLoadingContext get() {
		return CONTEXT;
	}

	public IEventBus getModEventBus() {
		return this.modEventBus;
	}
}
