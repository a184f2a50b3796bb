package net.minecraftforge.registries;

/** Stand-in for a Forge registry: only names what a DeferredRegister holds. */
public interface IForgeRegistry<V> {
}
