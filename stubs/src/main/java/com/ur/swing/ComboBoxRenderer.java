package com.ur.swing;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * Stand-in for the host program: renders combo box items through a rendering strategy, with items
 * that have an error in red.
 */
public class ComboBoxRenderer extends DefaultListCellRenderer {

	private static final Color ERROR_COLOR = Color.RED;

	private final RenderingStrategy strategy;

	private ComboBoxRenderer(RenderingStrategy strategy) {
		this.strategy = strategy;
	}

	/**
	 * Replaces the combo box's renderer with one that asks the strategy for each item's text, icon
	 * and error state.
	 */
	public static void bindRenderer(JComboBox<?> comboBox, RenderingStrategy strategy) {
		comboBox.setRenderer(new ComboBoxRenderer(strategy));
	}

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
	                                              boolean cellHasFocus) {
		super.getListCellRendererComponent(list, strategy.getText(value), index, isSelected, cellHasFocus);
		setIcon(strategy.getIcon(value));
		if (strategy.hasError(value)) {
			setForeground(ERROR_COLOR);
		}
		return this;
	}
}
