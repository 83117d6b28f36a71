package com.ur.polyscope.viewfacade.naming;

/**
 * Stand-in for the host program: an entity whose name the NamingService keeps unique.
 */
public interface NamedEntity {
	String getName();

	boolean sameAs(NamedEntity entityToCompareTo);
}
