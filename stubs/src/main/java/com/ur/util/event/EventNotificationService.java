/*
 * Static per-type listener lists; notify passes each registered listener to the strategy.
 */
package com.ur.util.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the host program: reaches every listener registered for a listener type.
 */
public final class EventNotificationService {
	private static final Map<Class<?>, List<Object>> listeners = new ConcurrentHashMap<>();

	private EventNotificationService() {
	}

	public static <T> void addListener(Class<T> type, T listener) {
		listeners.putIfAbsent(type, new CopyOnWriteArrayList<>());
		listeners.get(type).add(listener);
	}

	public static <T> void removeListener(Class<T> type, T listener) {
		listeners.getOrDefault(type, List.of()).remove(listener);
	}

	public static <T> void notify(Class<T> type, NotificationStrategy<T> strategy) {
		for (Object each : listeners.getOrDefault(type, List.of())) {
			strategy.notify(type.cast(each));
		}
	}
}
