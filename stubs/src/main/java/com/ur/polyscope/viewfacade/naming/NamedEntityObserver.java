package com.ur.polyscope.viewfacade.naming;

/**
 * Stand-in for the host program: the parent of observers of named entities of one type. The
 * bundle uses none of its events.
 */
public interface NamedEntityObserver<T extends NamedEntity> {
}
