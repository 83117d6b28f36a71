/*
 * Creates the combo box that lists installation payloads. It sets the box's name and size, adds
 * spacing, and binds a renderer built from the injected PayloadService and TextResource. The box
 * starts with no items; the renderer only controls how entries are drawn.
 */
package com.ur.polyscope.payload.installation.internal;

import com.ur.polyscope.payload.PayloadService;
import com.ur.polyscope.payload.common.internal.InstallationPayloadRenderer;
import com.ur.polyscope.payload.internal.TextResource;
import com.ur.swing.ComboBoxRenderer;

import java.awt.Dimension;

import javax.inject.Inject;
import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.border.CompoundBorder;

public class PayloadsListFactory {

	private static final String AVAILABLE_PAYLOADS = "AVAILABLE_PAYLOADS." + PayloadsListFactory.class.getSimpleName();

	private final PayloadService payloadService;
	private final TextResource textResource;

	@Inject
	public PayloadsListFactory(PayloadService payloadService, TextResource textResource) {
		this.payloadService = payloadService;
		this.textResource = textResource;
	}


	public JComboBox getPayloadsList() {
		JComboBox payloadListComboBox = new JComboBox();
		payloadListComboBox.setName(AVAILABLE_PAYLOADS);
		payloadListComboBox.setPreferredSize(new Dimension(180, 32));
		// Wraps the look-and-feel border that the box already has inside 15 px of empty space on
		// the right, so the original border is kept.
		payloadListComboBox.setBorder(new CompoundBorder(BorderFactory.createEmptyBorder(0, 0, 0, 15), payloadListComboBox.getBorder()));

		ComboBoxRenderer.bindRenderer(payloadListComboBox, new InstallationPayloadRenderer(payloadService, textResource));
		return payloadListComboBox;
	}
}
