package com.ur.swing;

import com.ur.injection.Builder;

import javax.inject.Inject;

/**
 * Stand-in for the host program: what a view needs to build itself, namely translated texts,
 * widgets, forms and fonts.
 */
public class ViewContext {

	private final Builder builder;
	private final URFontFactory fontFactory = new URFontFactory();

	@Inject
	public ViewContext(Builder builder) {
		this.builder = builder;
	}

	/**
	 * The text resource of the given type, as the injector provides it.
	 */
	public <T> T getTextResource(Class<T> type) {
		return builder.get(type);
	}

	public WidgetFactory createWidgetFactory() {
		return new WidgetFactory();
	}

	/**
	 * A new builder, and so a new panel, on each call.
	 */
	public FormBuilder createFormBuilder() {
		return new FormBuilder(fontFactory);
	}

	public URFontFactory getFontFactory() {
		return fontFactory;
	}
}
