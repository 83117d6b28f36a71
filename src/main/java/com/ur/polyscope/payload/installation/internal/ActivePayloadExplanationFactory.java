package com.ur.polyscope.payload.installation.internal;

import com.ur.polyscope.payload.internal.ImageResource;
import com.ur.polyscope.payload.internal.TextResource;
import com.ur.swing.URFontFactory;
import com.ur.swing.ViewContext;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.util.swing.HTML;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;

/**
 * Static factory only; the private constructor prevents instances.
 */
public final class ActivePayloadExplanationFactory {
	private ActivePayloadExplanationFactory() {
	}

	/**
	 * Creates a panel explaining the active payload settings.
	 *
	 * @param textResource The text resource that holds the translated string.
	 * @param viewContext  The view context that holds the font factory.
	 * @return a {@link JPanel} that holds a {@link JLabel} including the explanation of the active payload settings.
	 */
	static public JPanel getActivePayloadExplanation(TextResource textResource, ViewContext viewContext) {
		final URFontFactory fontFactory = viewContext.getFontFactory();
		final JPanel result = new JPanel(new BorderLayout());
		// The compound border puts the empty padding outside the 1 pixel line border, so the line
		// sits inset from the panel edge.
		result.setBorder(new CompoundBorder(BorderFactory.createEmptyBorder(10, 7, 5, 15),
				BorderFactory.createLineBorder(G5LookAndFeel.BETWEEN_CARD_COLOR, 1)));
		// The translated text is passed through HTML.html before being set on the label, and the
		// warning icon is placed on the leading side.
		JLabel explanation = new JLabel(HTML.html(textResource.activePayloadExplanation()), ImageResource.formWarning(), JLabel.LEADING);
		explanation.setBorder(BorderFactory.createEmptyBorder(0, 12, 0, 15));
		explanation.setFont(fontFactory.getRelativeFont(URFontFactory.Style.ITALIC, URFontFactory.Size.SMALL));
		explanation.setIconTextGap(15);
		result.add(explanation);
		return result;
	}
}
