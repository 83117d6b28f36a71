package com.ur.polyscope.scriptwriter;

import com.ur.polyscope.program.nodes.AbstractProgramNode;

/**
 * Stand-in for the host program: collects the lines of a script.
 */
public class ScriptWriter {
	private final StringBuilder script = new StringBuilder();

	public void writeScript(String line) {
		script.append(line).append('\n');
	}

	/**
	 * Writes the node's id and label as a script comment.
	 */
	public void writeProgramLabel(AbstractProgramNode node) {
		writeScript("# " + node.getId() + ": " + node);
	}

	public String getScript() {
		return script.toString();
	}
}
