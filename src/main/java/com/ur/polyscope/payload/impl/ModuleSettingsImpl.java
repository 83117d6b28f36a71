/*
 * Reads whether the payload module is enabled from a module properties file, treating a missing
 * flag as off.
 */
package com.ur.polyscope.payload.impl;

import com.ur.lang.persist.WriteableModuleSettings;
import com.ur.polyscope.payload.ModuleSettings;

import javax.inject.Inject;

public final class ModuleSettingsImpl implements ModuleSettings  {
	final static String FEATURE_TOGGLE = "payloadObjects";
	/**
	 * Kept static so Activator can check the flag before any injection exists.
	 */
	static WriteableModuleSettings settings = new WriteableModuleSettings("polyscope-payload.properties");

	@Inject
	private ModuleSettingsImpl() {
	}

	public static boolean isModuleEnabled() {
		return settings.properties().getBoolean(FEATURE_TOGGLE, false);
	}
}
