package com.ur.polyscope.application;

import com.ur.polyscope.scriptwriter.ScriptWriter;

/**
 * Stand-in for the host program: the model part of a contribution, shown and written to script.
 */
public interface DomainComponent {
	boolean isEnabled();

	boolean isDefined();

	void writeScript(ScriptWriter scriptWriter);

	String asValue();
}
