package com.ur.polyscope.installation;

/**
 * Stand-in for the host program: a part of the installation, looked up by its type.
 */
public interface InstallationComponent {
	Class<?> getType();
}
