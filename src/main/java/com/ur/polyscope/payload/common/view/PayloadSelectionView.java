/*
 * Keeps a payload combo box in step with the payload service. Each model build collects the
 * service payloads, then the active payload, then the extras, and refreshes a name list that
 * setDomain checks against. setDomain builds twice: first without extras, to learn the current
 * names, then again with the chosen item added if its name is unknown. A selection made in the
 * combo is passed on to the modify listener.
 */
package com.ur.polyscope.payload.common.view;

import com.ur.injection.HasKey;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.application.ViewComponent;
import com.ur.polyscope.payload.PayloadService;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.payload.common.internal.InstallationPayloadRenderer;
import com.ur.polyscope.payload.installation.PayloadPanel;
import com.ur.polyscope.payload.internal.TextResource;
import com.ur.swing.ComboBoxRenderer;
import com.ur.swing.RenderingStrategy;
import com.ur.swing.ViewContext;
import com.ur.swing.WidgetFactory;
import com.ur.util.logging.Log;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import javax.inject.Inject;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.border.CompoundBorder;

/**
 * A combo box for choosing the installation payload. It lists all payloads from the service, the
 * active one if missing, and the component last passed to setDomain if its name was not already
 * listed.
 */
@HasKey("installation-payload-select")
public class PayloadSelectionView implements ViewComponent {
	private final PayloadService payloadService;
	private final JComboBox payloadListComboBox;
	/**
	 * Components listed in addition to the service's payloads; it holds at most the one added by
	 * the latest setDomain.
	 */
	private final List<InstallationPayloadComponent> extraComponents;
	/**
	 * Names of every entry in the last built model, which setDomain compares against.
	 */
	private final List<String> payloadNamesCache;
	private ModifyListener modifyListener;
	/**
	 * The component name is built from this prefix and PayloadPanel's simple name.
	 */
	private static final String SET_ACTIVE_PAYLOAD = "SET_ACTIVE_PAYLOAD" + PayloadPanel.class.getSimpleName();

	@Inject
	public PayloadSelectionView(
			PayloadService payloadService,
			ViewContext viewContext) {
		this.payloadService = payloadService;
		this.extraComponents = new ArrayList<InstallationPayloadComponent>();
		this.payloadNamesCache = new ArrayList<String>();

		TextResource textResource = viewContext.getTextResource(TextResource.class);
		WidgetFactory widgetFactory = viewContext.createWidgetFactory();

		payloadListComboBox = widgetFactory.createComboBox();
		payloadListComboBox.setName(SET_ACTIVE_PAYLOAD);
		payloadListComboBox.setPreferredSize(new Dimension(80, 32));
		payloadListComboBox.setBorder(new CompoundBorder(BorderFactory.createEmptyBorder(0, 0, 0, 15), payloadListComboBox.getBorder()));

		RenderingStrategy renderer = new InstallationPayloadRenderer(payloadService, textResource);
		ComboBoxRenderer.bindRenderer(payloadListComboBox, renderer);

		// The initial model has no extras, since none exist before the first setDomain.
		payloadListComboBox.setModel(getPayloadModel());
		payloadListComboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				// Without a listener the change is only logged; the selected item is cast, so the
				// model has to hold only InstallationPayloadComponent entries.
				if (modifyListener != null) {
					modifyListener.onModified((InstallationPayloadComponent) payloadListComboBox.getSelectedItem());
				} else {
					Log.warning("No listener when value has changed");
				}
			}
		});

	}


	@Override
	public JComponent asComponent() {
		return payloadListComboBox;
	}

	@Override
	public void setDomain(DomainComponent activePayloadComponent) {
		InstallationPayloadComponent toBeSelectedItem = (InstallationPayloadComponent) activePayloadComponent;
		// Earlier extras are dropped and the list rebuilt without them, so a payload removed from
		// the service is not listed again.
		extraComponents.clear();
		payloadListComboBox.setModel(getPayloadModel());
		if (toBeSelectedItem == null) {
			// A null domain selects the installation default instead, and nothing is added as an
			// extra.
			toBeSelectedItem = payloadService.getInstallationDefaultPayload();
		} else {
			// Matching is by name against that list. An unknown name goes into extraComponents
			// until the next setDomain.
			if (!payloadNamesCache.contains(toBeSelectedItem.getName())) {
				extraComponents.add(toBeSelectedItem);
			}
		}
		payloadListComboBox.setModel(getPayloadModel());
		// Swing's setSelectedItem normally fires the combo's action event, so this call can also
		// notify the modify listener.
		payloadListComboBox.setSelectedItem(toBeSelectedItem);
	}

	private DefaultComboBoxModel getPayloadModel() {
		InstallationPayloadComponent activePayload = payloadService.getActivePayload();
		// A LinkedHashSet keeps first-seen order and drops any entry equal to one already added,
		// so the active payload appears once even if the service lists it.
		LinkedHashSet<InstallationPayloadComponent> allNamedPayloads = new LinkedHashSet<InstallationPayloadComponent>();
		allNamedPayloads.addAll(payloadService.getAllPayloads());
		if (activePayload != null && !allNamedPayloads.contains(activePayload)){
			allNamedPayloads.add(activePayload);
		}
		allNamedPayloads.addAll(extraComponents);

		// The names are refreshed on every build, so after setDomain's first build they reflect
		// only the service and active payloads.
		payloadNamesCache.clear();
		for (InstallationPayloadComponent p : allNamedPayloads) {
			payloadNamesCache.add(p.getName());
		}
		return new DefaultComboBoxModel(allNamedPayloads.toArray());
	}

	@Override
	public void setModifyListener(ModifyListener modifyListener) {
		this.modifyListener = modifyListener;
	}
}
