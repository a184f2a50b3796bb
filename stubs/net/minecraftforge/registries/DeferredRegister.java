/*
 * create ignores the registry and modid, which Forge uses to key each entry.
 */
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraftforge.eventbus.api.IEventBus;

/** Stand-in for Forge's deferred register: its entries are made when the bus fires registration. */
public class DeferredRegister<T> {

	private final List<Runnable> entries = new ArrayList<>();

	public static <T> DeferredRegister<T> create(IForgeRegistry<T> registry, String modid) {
		return new DeferredRegister<>();
	}

	public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
		RegistryObject<I> object = new RegistryObject<>(name);
		this.entries.add(() -> object.value = supplier.get());
		return object;
	}

	public void register(IEventBus bus) {
		bus.addListener(() -> this.entries.forEach(Runnable::run));
	}
}
