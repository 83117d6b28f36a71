package com.ur.polyscope.installation;

import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Stand-in for the host program: finds the loaded installation's component of a type among the
 * InstallationComponent extensions.
 */
@Singleton
public class InstallationComponentLookup {
	private final Provider<Set<InstallationComponent>> components;

	@Inject
	public InstallationComponentLookup(Provider<Set<InstallationComponent>> components) {
		this.components = components;
	}

	public boolean hasInstallation() {
		return !components.get().isEmpty();
	}

	/**
	 * Returns null when no component has the type.
	 */
	public <T> T getComponent(Class<T> type) {
		for (InstallationComponent each : components.get()) {
			if (type.equals(each.getType())) {
				return type.cast(each);
			}
		}
		return null;
	}

	public <T> Provider<T> get(final Class<T> type) {
		return new Provider<T>() {
			@Override
			public T get() {
				return getComponent(type);
			}
		};
	}
}
