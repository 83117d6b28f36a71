/*
 * A menu action whose click builds a node of the given class through the Builder and adds it via
 * EditProgramService.
 */
package com.ur.view.action.programnode;

import com.ur.injection.Builder;
import com.ur.polyscope.program.nodes.AbstractProgramNode;
import com.ur.polyscope.program.nodes.EditProgramService;
import com.ur.swing.extensible.MenuExtension;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Stand-in for the host program: a menu entry that builds a new node of its class and adds it to
 * the program.
 */
public abstract class AbstractMenuExtensionAddNodeAction extends AbstractAction implements MenuExtension {
	private final EditProgramService editProgramService;
	private final Builder builder;
	private final String group;
	private final Class<? extends AbstractProgramNode> nodeClass;

	protected AbstractMenuExtensionAddNodeAction(EditProgramService editProgramService, Builder builder, String name,
			String actionCommand, String group, Class<? extends AbstractProgramNode> nodeClass) {
		super(name);
		putValue(ACTION_COMMAND_KEY, actionCommand);
		this.editProgramService = editProgramService;
		this.builder = builder;
		this.group = group;
		this.nodeClass = nodeClass;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		editProgramService.addNode(builder.get(nodeClass));
	}

	@Override
	public MenuContribution create() {
		return new MenuContribution(this, group, null);
	}
}
