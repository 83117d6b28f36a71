package com.ur.swing;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Stand-in for the host program: fills a grid panel left to right, one cell per item, until end()
 * starts the next row. Columns are counted from 1 by groupColumns. The form keeps to the top left
 * of the panel; only grouped columns and an empty last column take extra width.
 */
public class FormBuilder {

	/**
	 * How many columns an item spans.
	 */
	public enum PanelConstraints {
		SPAN_2_COLUMNS(2),
		SPAN_7_COLUMNS(7);

		private final int columns;

		PanelConstraints(int columns) {
			this.columns = columns;
		}
	}

	private static final Insets CELL_INSETS = new Insets(3, 5, 3, 5);
	private static final Insets NO_INSETS = new Insets(0, 0, 0, 0);
	private static final int SPACER_WIDTH = 20;
	private static final int BLANK_ROW_HEIGHT = 15;

	private final URFontFactory fontFactory;
	private final GridBagLayout layout = new GridBagLayout();
	private final JPanel panel = new JPanel(layout);
	private final List<Integer> groupedColumns = new ArrayList<>();
	private int row;
	private int column;
	private int columnCount;
	private boolean finished;

	public FormBuilder(URFontFactory fontFactory) {
		this.fontFactory = fontFactory;
	}

	public FormBuilder label(String text) {
		return add(new JLabel(text), 1);
	}

	public FormBuilder headerLabel(String text, PanelConstraints constraints) {
		JLabel header = new JLabel(text);
		header.setFont(fontFactory.getRelativeFont(URFontFactory.Style.BOLD, URFontFactory.Size.LARGE));
		return add(header, constraints.columns);
	}

	/**
	 * A text in the small font that spans the columns used so far from the current cell on.
	 */
	public FormBuilder description(String text) {
		JLabel description = new JLabel(text);
		description.setFont(fontFactory.getRelativeFont(URFontFactory.Style.PLAIN, URFontFactory.Size.SMALL));
		return add(description, Math.max(1, columnCount - column));
	}

	public FormBuilder component(JComponent component) {
		return add(component, 1);
	}

	public FormBuilder component(JComponent component, PanelConstraints constraints) {
		return add(component, constraints.columns);
	}

	/**
	 * A label cell followed by the component's cell.
	 */
	public FormBuilder componentWithLabel(String text, JComponent component) {
		return label(text).component(component);
	}

	/**
	 * An empty cell of a fixed small width.
	 */
	public FormBuilder spacer() {
		return add(Box.createHorizontalStrut(SPACER_WIDTH), 1);
	}

	public FormBuilder end() {
		return end(1);
	}

	/**
	 * Ends the row and leaves rows - 1 blank rows after it, e.g. end(2) leaves one blank row.
	 */
	public FormBuilder end(int rows) {
		for (int blank = 1; blank < rows; blank++) {
			place(Box.createVerticalStrut(BLANK_ROW_HEIGHT), 0, row + blank, 1, NO_INSETS, 0, 0);
		}
		row += Math.max(1, rows);
		column = 0;
		return this;
	}

	/**
	 * Gives the columns, counted from 1, an equal share of the extra width.
	 */
	public FormBuilder groupColumns(int... columns) {
		for (int groupColumn : columns) {
			groupedColumns.add(groupColumn);
		}
		return this;
	}

	/**
	 * The panel, with the layout completed on the first call. Items added after it are not grouped.
	 */
	public JPanel getPanel() {
		if (!finished) {
			finished = true;
			finish();
		}
		return panel;
	}

	private FormBuilder add(Component component, int width) {
		place(component, column, row, width, CELL_INSETS, 0, 0);
		column += width;
		columnCount = Math.max(columnCount, column);
		return this;
	}

	private void place(Component component, int x, int y, int width, Insets insets, double weightX, double weightY) {
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = x;
		constraints.gridy = y;
		constraints.gridwidth = width;
		constraints.insets = insets;
		constraints.weightx = weightX;
		constraints.weighty = weightY;
		constraints.anchor = GridBagConstraints.LINE_START;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		panel.add(component, constraints);
	}

	private void finish() {
		// An empty column after the last one and an empty row below the last one take the extra
		// space that no grouped column takes, so the form stays at the top left.
		int lastRow = column > 0 ? row + 1 : row;
		place(Box.createHorizontalGlue(), columnCount, 0, 1, NO_INSETS, 1, 0);
		place(Box.createVerticalGlue(), 0, lastRow, 1, NO_INSETS, 0, 1);
		double[] weights = new double[columnCount + 1];
		for (int groupColumn : groupedColumns) {
			if (groupColumn >= 1 && groupColumn <= columnCount) {
				weights[groupColumn - 1] = 1;
			}
		}
		layout.columnWeights = weights;
	}
}
