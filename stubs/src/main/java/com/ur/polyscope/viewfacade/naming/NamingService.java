package com.ur.polyscope.viewfacade.naming;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Singleton;

/**
 * Stand-in for the host program: keeps the registered entities and answers from their current
 * names, per entity class.
 */
@Singleton
public class NamingService {
	private static final int MAX_NAME_LENGTH = 30;
	private static final String NAME_PATTERN = "[A-Za-z][A-Za-z0-9_]*";
	/**
	 * Keywords of the controller's script language.
	 */
	private static final Set<String> RESERVED_NAMES = Set.of("def", "sec", "end", "if", "elif", "else", "while",
			"return", "thread", "run", "join", "kill", "halt", "global", "local", "break", "continue", "pass",
			"and", "or", "xor", "not", "True", "False");

	private final List<NamedEntity> entities = new ArrayList<>();

	public synchronized void registerNamedEntity(NamedEntity entity) {
		entities.add(entity);
	}

	public synchronized void deregisterNamedEntity(NamedEntity entity) {
		for (int i = entities.size() - 1; i >= 0; i--) {
			if (entities.get(i) == entity) {
				entities.remove(i);
			}
		}
	}

	/**
	 * The base name while it is free, else the base name with the smallest free number.
	 */
	public String makeUniqueName(Class<? extends NamedEntity> type, String baseName) {
		String name = baseName;
		for (int number = 1; isNameUsed(type, name); number++) {
			name = baseName + number;
		}
		return name;
	}

	public synchronized boolean isNameUsed(Class<? extends NamedEntity> type, String name) {
		for (NamedEntity each : entities) {
			if (type.isInstance(each) && name.equals(each.getName())) {
				return true;
			}
		}
		return false;
	}

	public boolean isNameValid(Class<? extends NamedEntity> type, String name) {
		return name.length() <= maxNameLength(type) && name.matches(NAME_PATTERN);
	}

	public boolean isReservedName(String name) {
		return RESERVED_NAMES.contains(name);
	}

	public int maxNameLength(Class<? extends NamedEntity> type) {
		return MAX_NAME_LENGTH;
	}
}
