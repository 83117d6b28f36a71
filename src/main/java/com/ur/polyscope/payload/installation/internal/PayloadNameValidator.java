/*
 * Builds a ValidationStrategy that checks a new payload name against the NamingService, reading
 * the combo box's current selection each time it validates. isValid accepts a name that is
 * well-formed, unused and not reserved, and it also accepts the name the selected payload already
 * has. getErrorMessage checks the same rules one by one and returns the text for the first rule
 * that fails.
 */
package com.ur.polyscope.payload.installation.internal;

import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.payload.internal.TextResource;
import com.ur.polyscope.viewfacade.naming.NamingService;
import com.ur.swing.validation.ValidationStrategy;

import javax.inject.Inject;
import javax.swing.JComboBox;

public class PayloadNameValidator {
	private final NamingService namingService;
	private final TextResource textResource;

	@Inject
	public PayloadNameValidator(NamingService namingService,
	                            TextResource textResource) {
		this.namingService = namingService;
		this.textResource = textResource;
	}

	/**
	 * @param payloadSelection the combo box whose selected payload is being renamed
	 */
	public ValidationStrategy getPayloadNameValidationStrategy(final JComboBox payloadSelection) {
		return new ValidationStrategy() {
			@Override
			public boolean isValid(final String name) {
				// Stays empty when the selection is not an InstallationPayloadComponent, such as
				// when nothing is selected.
				String oldName = "";

				Object selectedItem = payloadSelection.getModel().getSelectedItem();
				if (selectedItem instanceof InstallationPayloadComponent) {
					oldName = ((InstallationPayloadComponent) selectedItem).getName();
				}

				// && binds tighter than ||, so this reads (valid and unused and not reserved) or
				// unchanged. Keeping the selected payload's own name "Tool" passes even though
				// isNameUsed reports it as taken.
				return (namingService.isNameValid(InstallationPayloadComponent.class, name) &&
                        !namingService.isNameUsed(InstallationPayloadComponent.class, name)) &&
						!namingService.isReservedName(name) || name.equals(oldName);
			}

			public String getErrorMessage(final String name) {
				// An empty name gives an empty message and is never checked for length, validity
				// or use.
				if (name.length() == 0) {
					return "";
				}

				int maximumLength = namingService.maxNameLength(InstallationPayloadComponent.class);

				if (name.length() > maximumLength) {
					return textResource.maximumTextLength(maximumLength);
				}
				if (!namingService.isNameValid(InstallationPayloadComponent.class, name) ||
						namingService.isReservedName(name)) {
					return textResource.illegalName();
				}
				if (namingService.isNameUsed(InstallationPayloadComponent.class, name)) {
					return textResource.nameIsAlreadyUsed();
				}
				// Reached when every listed check passes, for example for an unchanged name that
				// isValid accepts.
				return textResource.illegalName();
			}
		};
	}
}
