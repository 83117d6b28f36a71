package com.ur.lang.featuretoggle;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the host program: records the features that bundles activate.
 */
public final class FeatureToggle {
	private static final Set<String> activeFeatures = ConcurrentHashMap.newKeySet();

	private FeatureToggle() {
	}

	public static void activateFeature(String key) {
		activeFeatures.add(key);
	}

	public static boolean isFeatureActive(String key) {
		return activeFeatures.contains(key);
	}
}
