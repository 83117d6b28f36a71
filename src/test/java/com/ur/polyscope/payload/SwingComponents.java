/*
 * Static helpers that walk a Swing component tree depth-first. They let tests collect components
 * of a given type in tree order, or find one component by its name.
 */
package com.ur.polyscope.payload;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

/** Finds the components of a host screen for the tests. */
public class SwingComponents {

	public static <T> List<T> all(Component root, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof Container) {
			for (Component each : ((Container) root).getComponents()) {
				found.addAll(all(each, type));
			}
		}
		return found;
	}

	/**
	 * Returns the first component in the tree order of all() whose name equals the given name. It
	 * throws IllegalArgumentException when none matches, so a renamed component fails the test at
	 * the lookup.
	 */
	public static Component find(Component root, String name) {
		for (Component each : all(root, Component.class)) {
			if (name.equals(each.getName())) {
				return each;
			}
		}
		throw new IllegalArgumentException(name);
	}
}
