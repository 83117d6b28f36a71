package com.ur.swing.extensible;

import javax.swing.Action;
import javax.swing.Icon;

/**
 * Stand-in for the host program: an entry that a menu of the host shows.
 */
public interface MenuExtension {
	MenuContribution create();

	class MenuContribution {
		private final Action action;

		/**
		 * The stand-in host shows every entry as one button, so the group and icon are not kept.
		 */
		public MenuContribution(Action action, String group, Icon icon) {
			this.action = action;
		}

		public Action getAction() {
			return action;
		}
	}
}
