package net.minecraft.network.chat;

/** Stand-in for the game's chat component. */
public interface Component {
}
