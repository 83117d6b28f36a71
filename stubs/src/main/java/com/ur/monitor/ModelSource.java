package com.ur.monitor;

import com.ur.lang.react.Recipe;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

import javax.inject.Provider;

/**
 * Stand-in for the host program: broadcasts a streamed model. A new subscriber gets the latest
 * value first.
 */
public abstract class ModelSource<T> implements Provider<Recipe<T>> {
	protected final Broadcaster<T> broadcaster = new Broadcaster<T>();

	@Override
	public Recipe<T> get() {
		return new Recipe<T>(broadcaster.subject);
	}

	protected static final class Broadcaster<T> {
		private final BehaviorSubject<T> subject = BehaviorSubject.create();

		public void next(T value) {
			subject.onNext(value);
		}
	}
}
