package com.ur.polyscope.program.persist;

import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.persistence.PersistWriter;

/**
 * Stand-in for the host program: saves program nodes of one class and loads them back.
 */
public interface ProgramComponentConversionStrategy<T> {
	Class<T> getType();

	void marshal(T component, PersistWriter writer);

	T unmarshal(PersistReader reader);
}
