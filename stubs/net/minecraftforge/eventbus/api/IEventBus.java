package net.minecraftforge.eventbus.api;

/** Stand-in for Forge's event bus: it keeps its listeners, and post runs them in that order. */
public interface IEventBus {

	void addListener(Runnable listener);

	/** What the host does to fire registration. */
	void post();
}
