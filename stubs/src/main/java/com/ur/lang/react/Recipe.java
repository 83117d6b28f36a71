package com.ur.lang.react;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host program: a stream of values, handed on to RxJava.
 */
public class Recipe<T> {
	private final Observable<T> observable;

	public Recipe(Observable<T> observable) {
		this.observable = observable;
	}

	public void subscribe(final Consumer<T> consumer) {
		observable.subscribe(new io.reactivex.rxjava3.functions.Consumer<T>() {
			@Override
			public void accept(T value) {
				consumer.accept(value);
			}
		});
	}

	/**
	 * Emits once every source has a value, then on each change, with the latest values in the
	 * order of the sources.
	 */
	public static <R> Recipe<R> combineLatest(final Function<Object[], R> combiner, Recipe[] sources) {
		List<Observable<?>> observables = new ArrayList<>();
		for (Recipe<?> each : sources) {
			observables.add(each.observable);
		}
		return new Recipe<R>(Observable.combineLatest(observables, new io.reactivex.rxjava3.functions.Function<Object[], R>() {
			@Override
			public R apply(Object[] values) {
				return combiner.call(values);
			}
		}));
	}

	public static <A, B, R> Recipe<R> combineLatest(Recipe<A> first, Recipe<B> second, final BiFunction<A, B, R> combiner) {
		return new Recipe<R>(Observable.combineLatest(first.observable, second.observable,
				new io.reactivex.rxjava3.functions.BiFunction<A, B, R>() {
					@Override
					public R apply(A firstValue, B secondValue) {
						return combiner.apply(firstValue, secondValue);
					}
				}));
	}
}
