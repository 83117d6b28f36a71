/*
 * Takes the installation's PayloadService from a freshly started host before each test. It
 * exercises adding payloads with and without a contributor and adding tool payloads, and looks
 * them up by name and by contributor. Observer events are heard through EventNotificationService.
 * The tests also check the default names Payload1, Payload2 and so on, the name order of
 * getAllPayloads, and that the service refuses to remove its last payload. When the installation
 * default is removed, the default moves to a neighbouring payload.
 */
package com.ur.polyscope.payload.impl;

import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.payload.PayloadObserver;
import com.ur.polyscope.payload.PayloadService;
import com.ur.polyscope.payload.common.BasicPayloadDomainComponent;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.util.event.EventNotificationService;

import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.PayloadHost;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Tests the installation's PayloadService as the host's injector gives it: the calls of other
 * callers, the unique default names, the order by name, and the one payload that always stays.
 */
class PayloadServiceImplTest {
	private PayloadService service;

	@BeforeEach
	void startHost() throws Exception {
		service = PayloadHost.start().getInstance(InstallationComponentLookup.class).getComponent(PayloadService.class);
	}

	@Test
	void addsLooksUpAndTellsObserversAsCallersUseIt() {
		// A contributor identity with fixed ids, shared by Part and Tool and not by Box.
		ContributorInfo gripper = new ContributorInfo() {
			public String getOwnerId() { return "owner"; }
			public String getId() { return "gripper"; }
			public String getOwnerDisplayName() { return "Owner"; }
		};
		List<String> heard = new ArrayList<>();
		// Records each event as "+name" or "-name", so the order of add and remove events can be
		// compared in one list.
		PayloadObserver observer = new PayloadObserver() {
			public void added(InstallationPayloadComponent payload) { heard.add("+" + payload.getName()); }
			public void removed(InstallationPayloadComponent payload) { heard.add("-" + payload.getName()); }
		};
		// The observer is registered with a static service, so the finally block removes it and
		// later tests don't feed this list.
		EventNotificationService.addListener(PayloadObserver.class, observer);
		try {
			BasicPayloadDomainComponent values = new BasicPayloadDomainComponent(Weight.from(1.5, Weight.Unit.KG), new Vector3d(0, 0, 0.05), new Matrix3d());
			InstallationPayloadComponent box = service.addPayload("Box", values);
			InstallationPayloadComponent part = service.addPayload("Part", values, gripper);
			InstallationPayloadComponent tool = service.addToolPayload("Tool", values, gripper, List.of(new Pose6d()));

			assertEquals(Weight.from(1.5, Weight.Unit.KG), service.getPayloadByName("Box").getMass());
			// Box was added without a contributor, so only Part and Tool come back, in the order
			// they were added.
			assertEquals(List.of(part, tool), service.getPayloadsByContributorInfo(gripper));
			assertEquals(List.of(tool), service.getAllToolPayloads());
			assertEquals(List.of(tool), service.getToolPayloadsByContributorInfo(gripper));
			// The tool belongs to gripper, so asking with the UNKNOWN contributor finds nothing.
			assertEquals(List.of(), service.getToolPayloadsByContributorInfo(InstallationPayloadComponent.UNKNOWN));
			assertTrue(service.removePayload(box));
			assertEquals(List.of("+Box", "+Part", "+Tool", "-Box"), heard);
		} finally {
			EventNotificationService.removeListener(PayloadObserver.class, observer);
		}
	}

	@Test
	void givesUniqueDefaultNamesAndListsThemByName() {
		// A new installation starts with a single payload named "Payload", which is also the
		// default.
		assertEquals(List.of("Payload"), names());
		assertEquals("Payload", service.getInstallationDefaultPayload().getName());
		InstallationPayloadComponent first = service.addPayload();
		service.addPayload("Box");
		assertEquals("Payload2", service.addPayload().getName());
		service.removePayload(first);
		// Removing Payload1 frees its number, and the next default name takes it before going on
		// to Payload3.
		assertEquals("Payload1", service.addPayload().getName());
		// Sorted by name: "Box" comes before "Payload", and "Payload1" before "Payload2".
		assertEquals(List.of("Box", "Payload", "Payload1", "Payload2"), names());
	}

	@Test
	void keepsTheLastPayloadAndHandsTheDefaultToItsNeighbour() {
		InstallationPayloadComponent first = service.getAllPayloads().get(0);
		// The only payload can't be removed, and removePayload reports that by returning false.
		assertFalse(service.removePayload(first));
		InstallationPayloadComponent r = service.addPayload("R");
		InstallationPayloadComponent q = service.addPayload("Q");
		// Q was added after R but is listed before it, because the list is ordered by name.
		assertEquals(List.of("Payload", "Q", "R"), names());
		service.setAsInstallationDefaultPayload(r);
		// R is the default and the last in the list. Removing it hands the default to Q, the
		// payload before it.
		assertTrue(service.removePayload(r));
		assertSame(q, service.getInstallationDefaultPayload());
		service.setAsInstallationDefaultPayload(first);
		// "Payload" is first in the list, so the default passes to the next payload, Q.
		assertTrue(service.removePayload(first));
		assertSame(q, service.getInstallationDefaultPayload());
		// Q is now the only payload left, so it stays.
		assertFalse(service.removePayload(q));
		assertEquals(List.of("Q"), names());
	}

	private List<String> names() {
		List<String> names = new ArrayList<>();
		for (InstallationPayloadComponent each : service.getAllPayloads()) {
			names.add(each.getName());
		}
		return names;
	}
}
