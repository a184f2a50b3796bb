package net.minecraft.world.entity.player;

/** Stand-in for the game's Inventory: nothing of it is used here. */
public class Inventory {
}
