package com.ur.util.event;

/**
 * Stand-in for the host program: what to tell each listener.
 */
public interface NotificationStrategy<T> {
	void notify(T listener);
}
