package com.ur.polyscope.scriptwriter;

/**
 * Stand-in for the host program: an installation part that writes script before the program.
 */
public interface PreambleScript {
	boolean canGenerateScriptCode();

	void generatePreambleScript(ScriptWriter scriptWriter, ScriptGeneratorLookup scriptGeneratorLookup);
}
