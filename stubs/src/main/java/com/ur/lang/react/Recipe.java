package com.ur.lang.react;

import io.reactivex.rxjava3.core.Observable;

import java.util.Arrays;

/**
 * Stand-in for the host program: a stream of values, handed on to RxJava.
 */
public class Recipe<T> {
	private final Observable<T> observable;

	public Recipe(Observable<T> observable) {
		this.observable = observable;
	}

	public void subscribe(final Consumer<T> consumer) {
		observable.subscribe(consumer::accept);
	}

	/**
	 * Emits once every source has a value, then on each change, with the latest values in the
	 * order of the sources.
	 */
	public static <R> Recipe<R> combineLatest(final Function<Object[], R> combiner, Recipe[] sources) {
		return new Recipe<R>(Observable.combineLatest(
				Arrays.stream(sources).map(source -> (Observable<?>) source.observable).toList(),
				combiner::call));
	}

	public static <A, B, R> Recipe<R> combineLatest(Recipe<A> first, Recipe<B> second, final BiFunction<A, B, R> combiner) {
		return new Recipe<R>(Observable.combineLatest(first.observable, second.observable, combiner::apply));
	}
}
