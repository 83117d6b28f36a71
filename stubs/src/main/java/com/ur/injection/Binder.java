package com.ur.injection;

import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

import javax.inject.Provider;

/**
 * Stand-in for the host program: the binding calls a ServicesBinder makes, done by Guice.
 */
public class Binder {
	private final com.google.inject.Binder binder;

	public Binder(com.google.inject.Binder binder) {
		this.binder = binder;
	}

	/**
	 * A class carrying @HasKey is bound under @Named with its key, so several classes can go to
	 * one type; any other class is the type's plain binding.
	 */
	public <T> void bindClass(Class<T> type, Class<? extends T> implementation) {
		HasKey key = implementation.getAnnotation(HasKey.class);
		if (key != null) {
			binder.bind(type).annotatedWith(Names.named(key.value())).to(implementation);
		} else {
			binder.bind(type).to(implementation);
		}
	}

	public <T> void bindToExtensionPoint(Class<T> type, Class<? extends T> implementation) {
		Multibinder.newSetBinder(binder, type).addBinding().to(implementation);
	}

	public <T> void bindInstance(Class<T> type, T instance) {
		binder.bind(type).toInstance(instance);
	}

	public <T> void bindProvider(TypeLiteral<T> type, Class<? extends Provider<T>> providerClass) {
		binder.bind(type).toProvider(providerClass);
	}

	public void requestStaticBinding(Class<?> type) {
		binder.bind(type);
	}
}
