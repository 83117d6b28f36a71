package com.ur.polyscope.payload;

/**
 * Has no members, so any type can implement it without adding code.
 */
public interface ModuleSettings {
    // Marker interface.
}
