/*
 * Supplies the text, icon and error state for installation payload entries. The text falls back to
 * a translated label for unnamed payloads, the icon pair marks the installation default and the
 * active payload, and an entry counts as an error when the service no longer knows its name.
 */
package com.ur.polyscope.payload.common.internal;

import com.ur.lang.EqualsUtil;
import com.ur.polyscope.payload.PayloadService;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.payload.internal.ImageResource;
import com.ur.polyscope.payload.internal.TextResource;
import com.ur.swing.RenderingStrategy;
import com.ur.util.swing.TwoIcons;

import javax.swing.Icon;

public class InstallationPayloadRenderer implements RenderingStrategy {
		private final PayloadService payloadService;
		private final TextResource textResource;

		public InstallationPayloadRenderer(PayloadService payloadService, TextResource textResource) {
			this.payloadService = payloadService;
			this.textResource = textResource;
		}

		@Override
		public String getText(Object o) {
			if (o == null) {
				return "";
			}
			if (o instanceof InstallationPayloadComponent) {
				String name = ((InstallationPayloadComponent)o).getName();
				// An empty name shows the translated custom-payload label instead of a blank row.
				if (name.isEmpty()) {
					name = textResource.customPayload();
				}
				return name;
			}
			return o.toString();
		}

		@Override
		public Icon getIcon(Object o) {
			if (o instanceof InstallationPayloadComponent){
				final InstallationPayloadComponent defaultPayload = payloadService.getInstallationDefaultPayload();
				final InstallationPayloadComponent activePayload = payloadService.getActivePayload();
				Icon iconSelected = null;
				Icon iconActive = null;
				// Each icon slot stays null unless the item equals that payload, so an item that
				// is both the default and the active payload gets both icons in the TwoIcons pair.
				if (EqualsUtil.equals(defaultPayload, o)){
					iconSelected = ImageResource.defaultIconSelected();
				}
				if (EqualsUtil.equals(activePayload, o)){
					iconActive = ImageResource.wizardIcon();
				}

				return new TwoIcons(iconSelected, iconActive, 20, 20);
			}
			return null;
		}

		@Override
		public boolean hasError(Object o) {
			if (o instanceof InstallationPayloadComponent){
				final InstallationPayloadComponent payload = (InstallationPayloadComponent) o;
				// The lookup is by name, so a component whose name the service cannot resolve is
				// flagged even if its other values are fine.
				return payloadService.getPayloadByName(payload.getName()) == null;
			}
			return false;
		}


	}
