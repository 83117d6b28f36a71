package com.ur.injection;

/**
 * Stand-in for the host program: a bundle's contribution to the host's injector.
 */
public interface ServicesBinder {
	void bind(Binder binder);

	void load(Builder builder);
}
