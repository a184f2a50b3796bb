package net.minecraft.world.inventory;

/** Stand-in for the game's AbstractContainerMenu: nothing of it is used here. */
public class AbstractContainerMenu {
}
