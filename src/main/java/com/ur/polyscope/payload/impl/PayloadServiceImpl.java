/*
 * Keeps the installation's list of payloads in step with the naming service and tells
 * PayloadObserver listeners when a payload is added or removed. Every add overload builds a
 * component, registers its name and then ends in addPayloadAndNotify. An update swaps an entry by
 * name without notifying anyone. A separate default-payload reference is kept: getAllPayloads
 * creates one when the list is empty, and removePayload moves it to a neighbour. getActivePayload
 * matches the robot-reported values held by ActivePayloadParameters against the stored payloads.
 */
package com.ur.polyscope.payload.impl;

import com.google.common.collect.ImmutableList;
import com.ur.lang.EqualsUtil;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.installation.InstallationChangedEvent;
import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.payload.PayloadObserver;
import com.ur.polyscope.payload.PayloadService;
import com.ur.polyscope.payload.common.BasicPayloadDomainComponent;
import com.ur.polyscope.payload.common.GripperPayloadDomainComponent;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.scriptwriter.ScriptGeneratorLookup;
import com.ur.polyscope.scriptwriter.ScriptWriter;
import com.ur.polyscope.viewfacade.naming.NamingService;
import com.ur.util.event.EventNotificationService;
import com.ur.util.event.NotificationStrategy;
import com.ur.util.logging.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PayloadServiceImpl implements PayloadService {

	private static final String DEFAULT_PAYLOAD_NAME = "Payload";

	private final NamingService namingService;
	/**
	 * The order is not fixed. getAllPayloads sorts this list in place by name, which also decides
	 * which neighbour removePayload picks.
	 */
	private final List<InstallationPayloadComponent> allPayloads = Collections.synchronizedList(new ArrayList<InstallationPayloadComponent>());
	/**
	 * Stays null until getAllPayloads creates the first payload or a caller sets one.
	 */
	private InstallationPayloadComponent installationDefaultPayload = null;
	private final ActivePayloadParameters activePayloadParameters;

	@Inject
	public PayloadServiceImpl(NamingService namingService, ActivePayloadParameters activePayloadParameters) {
		this.namingService = namingService;
		this.activePayloadParameters = activePayloadParameters;
	}

	@Override
	public InstallationPayloadComponent addPayload() {
		InstallationPayloadComponent payload = new InstallationPayloadComponent(
				namingService.makeUniqueName(InstallationPayloadComponent.class, DEFAULT_PAYLOAD_NAME));
		namingService.registerNamedEntity(payload);
		addPayloadAndNotify(payload);
		return payload;
	}

	@Override
	public InstallationPayloadComponent addPayload(String name) {
		// The caller's name is used as given, without being made unique first.
		InstallationPayloadComponent payload = new InstallationPayloadComponent(name);
		namingService.registerNamedEntity(payload);
		addPayloadAndNotify(payload);
		return payload;
	}

	@Override
	public InstallationPayloadComponent addPayload(String name, BasicPayloadDomainComponent basicPayload) {
		InstallationPayloadComponent payload = new InstallationPayloadComponent(
			name, basicPayload, InstallationPayloadComponent.UNKNOWN);
		namingService.registerNamedEntity(payload);
		addPayloadAndNotify(payload);
		return payload;
	}

	@Override
	public InstallationPayloadComponent addPayload(String name, BasicPayloadDomainComponent basicPayload, ContributorInfo contributorInfo) {
		InstallationPayloadComponent payload = new InstallationPayloadComponent(
				name, basicPayload, contributorInfo);
		namingService.registerNamedEntity(payload);
		addPayloadAndNotify(payload);
		return payload;
	}

	@Override
	public InstallationPayloadComponent addToolPayload(String name, BasicPayloadDomainComponent basicPayload, ContributorInfo contributorInfo, List<Pose6d> contactPoints) {
		// Tool payloads share the list with plain ones. getAllToolPayloads later picks them out by
		// type.
		GripperPayloadDomainComponent gripperPayload = new GripperPayloadDomainComponent(
				name, basicPayload, contributorInfo, contactPoints);
		namingService.registerNamedEntity(gripperPayload);
		addPayloadAndNotify(gripperPayload);
		return gripperPayload;
	}

	@InstallationChangedEvent
	private boolean addPayloadAndNotify(final InstallationPayloadComponent payload) {
		boolean isAdded = allPayloads.add(payload);
		if (isAdded) {
			EventNotificationService.notify(PayloadObserver.class,
					new NotificationStrategy<PayloadObserver>() {
						public void notify(PayloadObserver listener) {
							listener.added(payload);
						}
					});
		}
		return isAdded;
	}

	@Override
	public InstallationPayloadComponent updatePayloadParameters(InstallationPayloadComponent updatedPayloadConfiguration) {
		// The old entry is found by the updated component's name, so both must carry the same
		// name.
		InstallationPayloadComponent existingPayloadConfiguration = getPayloadByName(updatedPayloadConfiguration.getName());
		namingService.deregisterNamedEntity(existingPayloadConfiguration);
		namingService.registerNamedEntity(updatedPayloadConfiguration);
		// The replacement is appended at the end, not at the old index, and no observer is
		// notified.
		allPayloads.remove(existingPayloadConfiguration);
		allPayloads.add(updatedPayloadConfiguration);
		// Keeps the default pointing at the live entry when the replaced entry was the default.
		if (EqualsUtil.equals(installationDefaultPayload, existingPayloadConfiguration)) {
			installationDefaultPayload = updatedPayloadConfiguration;
		}
		return updatedPayloadConfiguration;
	}

	@Override
	public InstallationPayloadComponent getPayloadByName(String name) {
		for(InstallationPayloadComponent each: allPayloads) {
			if (EqualsUtil.equals(name, each.getName())) {
				return each;
			}
		}
		return null;
	}

	@Override
	public List<InstallationPayloadComponent> getAllPayloads() {
		// On an empty list, a payload with a default name is created, added with notification and
		// made the installation default, so callers always get at least one entry.
		if (allPayloads.isEmpty()) {
			installationDefaultPayload = addPayload();
		}
		// Sorts the stored list itself, then returns an immutable copy so callers cannot change
		// it.
		Collections.sort(allPayloads, new PayloadComparator());
		return ImmutableList.copyOf(allPayloads);
	}

	@Override
	public List<GripperPayloadDomainComponent> getAllToolPayloads() {
		List<GripperPayloadDomainComponent> gripperPayloads = new ArrayList<>();
		for (InstallationPayloadComponent payload : allPayloads) {
			if (payload instanceof GripperPayloadDomainComponent) {
				gripperPayloads.add((GripperPayloadDomainComponent) payload);
			}
		}
		return gripperPayloads;
	}

	@Override
	public List<InstallationPayloadComponent> getPayloadsByContributorInfo(ContributorInfo contributorInfo) {
		List<InstallationPayloadComponent> payloads = new ArrayList<>();
		for (InstallationPayloadComponent payload : allPayloads) {
			// The argument's equals is called, so a null argument throws NullPointerException.
			if (contributorInfo.equals(payload.getContributorInfo())) {
				payloads.add(payload);
			}
		}
		return payloads;
	}

	@Override
	public List<GripperPayloadDomainComponent> getToolPayloadsByContributorInfo(ContributorInfo contributorInfo) {
		List<GripperPayloadDomainComponent> gripperPayloads = new ArrayList<>();
		for (InstallationPayloadComponent payload : allPayloads) {
			if (payload instanceof GripperPayloadDomainComponent &&
					EqualsUtil.equals(contributorInfo, payload.getContributorInfo())) {
				gripperPayloads.add((GripperPayloadDomainComponent) payload);
			}
		}
		return gripperPayloads;
	}

	@Override
	@InstallationChangedEvent
	public boolean removePayload(final InstallationPayloadComponent payload) {
		// At least one payload must remain. With one or zero entries, nothing is removed, an error
		// is logged and false is returned.
		if (allPayloads.size() <= 1) {
			Log.error("Cannot remove payload, it's the only one defined");
			return false;
		}
		// The default moves to the entry just before the removed one, or to the next entry when it
		// is first. Example: in [A, B, C], removing A (index 0) makes B the default, and removing
		// C (index 2) also makes B the default.
		if (EqualsUtil.equals(payload, getInstallationDefaultPayload())) {
			int activePayloadIndex = allPayloads.indexOf(payload);
			if (activePayloadIndex > 0) {
				activePayloadIndex--;
			} else {
				activePayloadIndex++;
			}
			setAsInstallationDefaultPayload(allPayloads.get(activePayloadIndex));
		}

		// Deregistration happens before removal, whether or not the list contained the payload.
		namingService.deregisterNamedEntity(payload);
		boolean isRemoved = allPayloads.remove(payload);

		if (isRemoved) {
			EventNotificationService.notify(PayloadObserver.class,
					new NotificationStrategy<PayloadObserver>() {
				public void notify(PayloadObserver listener) {
					listener.removed(payload);
				}
			});
		}
		return isRemoved;
	}

	@Override
	public boolean setAsInstallationDefaultPayload(InstallationPayloadComponent payload) {
		// Returns true only when the default actually changes; setting the same payload again
		// returns false.
		if (!EqualsUtil.equals(installationDefaultPayload, payload)) {
			installationDefaultPayload = payload;
			return true;
		}
		return false;
	}

	@Override
	public InstallationPayloadComponent getInstallationDefaultPayload() {
		return installationDefaultPayload;
	}

	@Override
	public InstallationPayloadComponent getActivePayload() {
		BasicPayloadDomainComponent basicPayloadParams = activePayloadParameters.activePayload;
		if (basicPayloadParams == null) {
			Log.warning("Active payload has not been received yet");
			return null;
		}
		for (InstallationPayloadComponent each : allPayloads) {
			// Builds a value from just mass, centre of gravity and inertia, the same three parts
			// the robot-reported parameters carry.
			BasicPayloadDomainComponent eachBasic = new BasicPayloadDomainComponent(each.getMass(),
				each.getCenterOfGravity(), each.getInertiaMatrix());

			if (eachBasic.equals(basicPayloadParams)) {
				return each;
			}
		}
		// When no stored payload matches, a new component built from the reported values is
		// returned. It is neither added to the list nor registered with the naming service.
		return new InstallationPayloadComponent(basicPayloadParams);
	}

	private static class PayloadComparator implements Comparator<InstallationPayloadComponent> {
		@Override
		public int compare(InstallationPayloadComponent o1, InstallationPayloadComponent o2) {
			// Uses case-sensitive String order; a payload with a null name would throw here.
			return o1.getName().compareTo(o2.getName());
		}
	}

	/**
	 * Reports PayloadService, the interface the binder places at the InstallationComponent
	 * extension point.
	 */
	public Class<?> getType() {
		return PayloadService.class;
	}

	public boolean canGenerateScriptCode() {
		return true;
	}

	public void generatePreambleScript(ScriptWriter scriptWriter, final ScriptGeneratorLookup scriptGeneratorLookup) {
		//No additional script code needs to be added
	}
}
