package net.minecraftforge.registries;

import java.util.Objects;

/** Stand-in for Forge's registry object: empty until registration has run. */
public class RegistryObject<T> {

	private final String name;
	T value;

	RegistryObject(String name) {
		this.name = name;
	}

	public T get() {
		return Objects.requireNonNull(this.value, () -> "Registry Object not present: " + this.name);
	}
}
