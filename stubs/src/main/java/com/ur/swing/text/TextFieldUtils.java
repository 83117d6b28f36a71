package com.ur.swing.text;

import com.ur.swing.validation.ValidationStrategy;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Stand-in for the host program: lets a button edit a text in a small modal dialog.
 */
public final class TextFieldUtils {

	public static final String PICKER_NAME = "TEXT_PICKER";
	public static final String FIELD_NAME = "TEXT_PICKER_FIELD";
	public static final String OK_NAME = "TEXT_PICKER_OK";
	public static final String ERROR_NAME = "TEXT_PICKER_ERROR";

	private TextFieldUtils() {
	}

	/**
	 * Each click on the button opens a modal dialog with the holder's text. OK writes the text back
	 * and closes only when the strategy accepts it; otherwise the strategy's message is shown and
	 * the dialog stays open. Cancel closes without writing. Enter in the text field acts as OK.
	 */
	public static void bindTextPicker(final JButton button, final TextHolder holder, final ValidationStrategy strategy) {
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				showPicker(button, holder, strategy);
			}
		});
	}

	private static void showPicker(JButton button, final TextHolder holder, final ValidationStrategy strategy) {
		final Window owner = SwingUtilities.getWindowAncestor(button);
		final JDialog dialog = new JDialog(owner, Dialog.ModalityType.APPLICATION_MODAL);
		dialog.setName(PICKER_NAME);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		final JTextField field = new JTextField(holder.getText(), 20);
		field.setName(FIELD_NAME);
		final JLabel error = new JLabel(" ");
		error.setName(ERROR_NAME);
		error.setForeground(Color.RED);
		JButton ok = new JButton("OK");
		ok.setName(OK_NAME);
		JButton cancel = new JButton("Cancel");

		ok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String text = field.getText();
				if (strategy == null || strategy.isValid(text)) {
					holder.setText(text);
					dialog.dispose();
					// The screen under the picker shows the new text.
					if (owner != null) {
						owner.repaint();
					}
				} else {
					error.setText(strategy.getErrorMessage(text));
				}
			}
		});
		cancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dialog.dispose();
			}
		});

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING));
		buttons.add(ok);
		buttons.add(cancel);
		JPanel content = new JPanel(new BorderLayout(0, 5));
		content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		content.add(field, BorderLayout.NORTH);
		content.add(error, BorderLayout.CENTER);
		content.add(buttons, BorderLayout.SOUTH);
		dialog.setContentPane(content);
		dialog.getRootPane().setDefaultButton(ok);
		dialog.pack();
		dialog.setLocationRelativeTo(button);
		dialog.setVisible(true);
	}
}
