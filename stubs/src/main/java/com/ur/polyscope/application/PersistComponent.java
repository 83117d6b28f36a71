package com.ur.polyscope.application;

import com.ur.urcap.api.domain.data.DataModel;

/**
 * Stand-in for the host program: stores a domain component in a data model and reads it back.
 */
public interface PersistComponent {
	void serialize(DomainComponent domainComponent, DataModel dataModel);

	DomainComponent deserializer(DataModel dataModel);
}
