package com.ur.polyscope.program.commandview;

/**
 * Stand-in for the host program: a card that the host refreshes for the node it shows.
 */
public interface UpdateCard<T> {
	void updateCard(T node);
}
