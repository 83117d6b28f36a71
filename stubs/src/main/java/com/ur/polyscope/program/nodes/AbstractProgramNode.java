package com.ur.polyscope.program.nodes;

import com.ur.polyscope.scriptwriter.ScriptWriter;

/**
 * Stand-in for the host program: a node of the program. EditProgramService gives it its id; -1
 * means it has none.
 */
public abstract class AbstractProgramNode implements Cloneable {
	private int id = -1;

	public int getId() {
		return id;
	}

	void setId(int id) {
		this.id = id;
	}

	public abstract ScriptWriter generateScriptCode(ScriptWriter writer);

	public abstract boolean isUndefined();

	/**
	 * Hook around a node's script; the stand-in host keeps no bookkeeping there.
	 */
	protected void scriptBegin(ScriptWriter writer) {
	}

	protected void scriptEnd(ScriptWriter writer) {
	}

	/**
	 * The copy has no id until it is added to a program.
	 */
	@Override
	public AbstractProgramNode clone() {
		try {
			AbstractProgramNode copy = (AbstractProgramNode) super.clone();
			copy.id = -1;
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
