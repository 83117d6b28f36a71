package com.ur.polyscope.installation.urcap.contributor;

/**
 * Stand-in for the host program: who contributed an installation item.
 */
public interface ContributorInfo {
	String getOwnerId();

	String getId();

	String getOwnerDisplayName();
}
