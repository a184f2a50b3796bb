package net.minecraft.world.item;

/** Stand-in for the game's item: named by one word, and the same word is the same item. */
public record Item(String name) {
}
