package com.ur.polyscope.program.nodes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Singleton;

/**
 * Stand-in for the host program: the program's nodes in order, each with its own id.
 */
@Singleton
public class EditProgramService {
	private final List<AbstractProgramNode> nodes = new ArrayList<>();
	private int nextId = 1;

	public void addNode(AbstractProgramNode node) {
		node.setId(nextId++);
		nodes.add(node);
	}

	public List<AbstractProgramNode> getNodes() {
		return Collections.unmodifiableList(nodes);
	}

	public void clear() {
		nodes.clear();
	}
}
