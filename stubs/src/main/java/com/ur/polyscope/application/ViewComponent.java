package com.ur.polyscope.application;

import javax.swing.JComponent;

/**
 * Stand-in for the host program: the view part of a contribution, showing one domain component.
 */
public interface ViewComponent {
	JComponent asComponent();

	void setModifyListener(ModifyListener modifyListener);

	void setDomain(DomainComponent domainComponent);

	interface ModifyListener {
		void onModified(DomainComponent domainComponent);
	}
}
