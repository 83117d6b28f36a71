/*
 * Starts the payload bundle through PayloadHost. With the shipped module settings, the test builds
 * an injector from the returned binders. It then lists each bundle contribution per extension type
 * and compares the sorted list with the expected one. With the settings pointed at a missing file,
 * the bundle returns no binders and the node menu stays empty.
 */
package com.ur.polyscope.payload.impl;

import com.google.inject.Injector;
import com.ur.injection.ServicesBinder;
import com.ur.lang.featuretoggle.FeatureToggle;
import com.ur.lang.persist.WriteableModuleSettings;
import com.ur.polyscope.controllerinterface.RobotStatePackageConsumer;
import com.ur.polyscope.installation.InstallationComponent;
import com.ur.polyscope.payload.InstallationPayloadChangesToControllerListener;
import com.ur.polyscope.payload.common.BasicPayloadDomainComponent;
import com.ur.polyscope.program.commandview.ResolveView;
import com.ur.polyscope.program.persist.ProgramComponentConversionStrategy;
import com.ur.swing.extensible.FooterExtension;
import com.ur.swing.extensible.MenuExtension;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.PayloadHost;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Starts the bundle as the host does: with the shipped settings each extension point holds the
 * bundle's contribution, without them nothing is registered.
 */
class ActivatorTest {

	@Test
	void enabledBundleBindsEachContribution() throws Exception {
		// startBundle returns the binders the bundle registered. Exactly one is expected, of the
		// bundle's own binder class.
		List<ServicesBinder> binders = PayloadHost.startBundle();
		assertEquals(1, binders.size());
		assertEquals(ServiceBinderImpl.class, binders.get(0).getClass());
		// The payload-objects feature toggle is expected to be on after starting with the shipped
		// settings.
		assertTrue(FeatureToggle.isFeatureActive(Activator.PAYLOAD_OBJECTS_TOGGLE_KEY));

		Injector injector = PayloadHost.createInjector(binders);
		PayloadHost host = new PayloadHost(injector);
		List<String> contributions = new ArrayList<>();
		// Each entry is recorded as "ExtensionType: ImplementationClass", so one string holds both
		// where a contribution is registered and what it is.
		for (Class<?> type : List.of(MenuExtension.class, ResolveView.class, ProgramComponentConversionStrategy.class,
				InstallationComponent.class, RobotStatePackageConsumer.class, FooterExtension.class)) {
			for (Object each : host.getExtensions(type)) {
				contributions.add(type.getSimpleName() + ": " + each.getClass().getSimpleName());
			}
		}
		// Sorting makes the comparison independent of the order in which the host returns the
		// extensions.
		Collections.sort(contributions);
		assertEquals(List.of("FooterExtension: PayloadPanel", "InstallationComponent: PayloadServiceImpl",
				"MenuExtension: AddSetPayloadNodeAction", "MenuExtension: InstallationPayloadMenuExtension",
				"ProgramComponentConversionStrategy: SetPayloadConversionStrategy",
				"ResolveView: SetPayloadViewResolver", "RobotStatePackageConsumer: PayloadPackageConsumer"), contributions);

		// The three Recipe providers meet in the active payload: the zero one that the robot reports at start.
		assertEquals(BasicPayloadDomainComponent.ZERO_PAYLOAD, injector.getInstance(ActivePayloadParameters.class).activePayload);
		// The listener interface must resolve to the bundle's own implementation class.
		assertEquals("InstallationPayloadChangesToControllerListenerImpl",
				injector.getInstance(InstallationPayloadChangesToControllerListener.class).getClass().getSimpleName());
	}

	@Test
	void missingSettingRegistersNothing() throws Exception {
		// The settings are held in a static field. The shipped value is kept here and put back in
		// the finally block, so later tests still start with it.
		WriteableModuleSettings shipped = ModuleSettingsImpl.settings;
		ModuleSettingsImpl.settings = new WriteableModuleSettings("no-such-settings.properties");
		try {
			List<ServicesBinder> binders = PayloadHost.startBundle();
			assertTrue(binders.isEmpty());
			// With no binders, the AddNodeStructure menu has no actions.
			assertTrue(new PayloadHost(PayloadHost.createInjector(binders)).getMenuActions("AddNodeStructure").isEmpty());
		} finally {
			ModuleSettingsImpl.settings = shipped;
		}
	}
}
