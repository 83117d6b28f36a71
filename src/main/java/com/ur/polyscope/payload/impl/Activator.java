/*
 * Starts the payload module under OSGi: only when the module setting is on does it switch on the
 * payload-objects feature toggle and register the services binder, so a disabled module
 * contributes nothing.
 */
package com.ur.polyscope.payload.impl;

import com.ur.injection.ServicesBinder;
import com.ur.lang.featuretoggle.FeatureToggle;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {
	public static final String PAYLOAD_OBJECTS_TOGGLE_KEY = "PAYLOAD_OBJECTS";

	public Activator() {
	}

	public void start(BundleContext bundleContext) {
		if (ModuleSettingsImpl.isModuleEnabled()) {
			FeatureToggle.activateFeature(PAYLOAD_OBJECTS_TOGGLE_KEY);
			// Passing null properties registers the binder with no service attributes.
			bundleContext.registerService(ServicesBinder.class, new ServiceBinderImpl(), null);
		}
	}

	public void stop(BundleContext bundleContext) throws Exception {
	}
}
