/*
 * Declares the payload module's injection wiring. It names the class that serves each payload
 * interface and adds the classes bound under shared view, domain, persistence and
 * input-configurator types. It also fills extension points for menus, the footer, program-node
 * conversion, view resolving, installation components and robot-state packages. Activator
 * registers this binder only when the module setting is on, so none of these bindings exist
 * otherwise. The three recipe providers feed ActivePayloadParameters, which PayloadServiceImpl
 * reads to find the active payload.
 */
package com.ur.polyscope.payload.impl;

import com.google.inject.TypeLiteral;
import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.injection.ServicesBinder;
import com.ur.lang.react.Recipe;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.application.PersistComponent;
import com.ur.polyscope.application.ViewComponent;
import com.ur.polyscope.controllerinterface.RobotStatePackageConsumer;
import com.ur.polyscope.installation.InstallationComponent;
import com.ur.polyscope.payload.InputViewConfigurator;
import com.ur.polyscope.payload.InstallationPayloadChangesToControllerListener;
import com.ur.polyscope.payload.ModuleSettings;
import com.ur.polyscope.payload.PayloadService;
import com.ur.polyscope.payload.ProgramPayloadService;
import com.ur.polyscope.payload.common.domain.CogDistanceInputConfigurator;
import com.ur.polyscope.payload.common.domain.MassInputConfigurator;
import com.ur.polyscope.payload.common.domain.MomentOfInertiaInputConfigurator;
import com.ur.polyscope.payload.common.internal.CogInputFactory;
import com.ur.polyscope.payload.common.internal.MomentOfInertiaInputFactory;
import com.ur.polyscope.payload.common.internal.WeightInputFactory;
import com.ur.polyscope.payload.common.view.PayloadDetailsView;
import com.ur.polyscope.payload.common.view.PayloadSelectionView;
import com.ur.polyscope.payload.installation.InstallationPayloadMenuExtension;
import com.ur.polyscope.payload.installation.InstallationPayloadChangesToControllerListenerImpl;
import com.ur.polyscope.payload.installation.PayloadPanel;
import com.ur.polyscope.payload.installation.domain.InstallationPayloadsListView;
import com.ur.polyscope.payload.installation.domain.PayloadInitializationView;
import com.ur.polyscope.payload.installation.internal.PayloadNameValidator;
import com.ur.polyscope.payload.installation.internal.PayloadsListFactory;
import com.ur.polyscope.payload.internal.TextResource;
import com.ur.polyscope.payload.internal.impl.TextResourceImpl;
import com.ur.polyscope.payload.program.AddSetPayloadNodeAction;
import com.ur.polyscope.payload.program.ProgramPayloadServiceImpl;
import com.ur.polyscope.payload.program.SetPayloadConversionStrategy;
import com.ur.polyscope.payload.program.SetPayloadViewResolver;
import com.ur.polyscope.payload.program.domain.PayloadNodeComponent;
import com.ur.polyscope.payload.program.domain.PayloadNodePersistence;
import com.ur.polyscope.payload.program.domain.PayloadReferenceView;
import com.ur.polyscope.payload.robotstate.PayloadPackageConsumer;
import com.ur.polyscope.payload.robotstate.model.PayloadCoG;
import com.ur.polyscope.payload.robotstate.model.PayloadCoGSource;
import com.ur.polyscope.payload.robotstate.model.PayloadInertia;
import com.ur.polyscope.payload.robotstate.model.PayloadInertiaSource;
import com.ur.polyscope.payload.robotstate.model.PayloadMass;
import com.ur.polyscope.payload.robotstate.model.PayloadMassSource;
import com.ur.polyscope.program.commandview.ResolveView;
import com.ur.polyscope.program.persist.ProgramComponentConversionStrategy;
import com.ur.swing.extensible.FooterExtension;
import com.ur.swing.extensible.MenuExtension;

public class ServiceBinderImpl implements ServicesBinder {

	/**
	 * ViewComponent is bound here five times and InputViewConfigurator three times, each time to a
	 * different class.
	 */
	public void bind(Binder binder) {
		binder.bindClass(TextResource.class, TextResourceImpl.class);
		// The same class whose static flag gates Activator; its injectable constructor is private.
		binder.bindClass(ModuleSettings.class, ModuleSettingsImpl.class);

		// These lines wire the program node for setting a payload: its reference view, domain
		// component, persistence and conversion strategy. Its menu action and view resolver are
		// bound further down.
		binder.bindClass(ViewComponent.class, PayloadReferenceView.class);
		binder.bindClass(DomainComponent.class, PayloadNodeComponent.class);

		binder.bindClass(PersistComponent.class, PayloadNodePersistence.class);
		binder.bindToExtensionPoint(ProgramComponentConversionStrategy.class, SetPayloadConversionStrategy.class);

		binder.bindClass(ViewComponent.class, PayloadDetailsView.class);

		// PayloadServiceImpl is a singleton, and the PayloadService interface is also placed at
		// the InstallationComponent extension point below.
		binder.bindClass(PayloadService.class, PayloadServiceImpl.class);
		binder.bindClass(InstallationPayloadChangesToControllerListener.class, InstallationPayloadChangesToControllerListenerImpl.class);
		binder.bindClass(ViewComponent.class, InstallationPayloadsListView.class);
		binder.requestStaticBinding(PayloadNameValidator.class);
		binder.requestStaticBinding(PayloadsListFactory.class);

		binder.bindClass(ViewComponent.class, PayloadSelectionView.class);

		// Unlike the other services, the program payload service is bound to a single instance
		// that is created here, when bind runs.
		binder.bindInstance(ProgramPayloadService.class, new ProgramPayloadServiceImpl());

		// There are three input configurators, for centre-of-gravity distance, mass and moment of
		// inertia. They pair with the three input factories that get static bindings below.
		binder.bindClass(InputViewConfigurator.class, CogDistanceInputConfigurator.class);
		binder.bindClass(InputViewConfigurator.class, MassInputConfigurator.class);
		binder.bindClass(InputViewConfigurator.class, MomentOfInertiaInputConfigurator.class);

		binder.requestStaticBinding(CogInputFactory.class);
		binder.requestStaticBinding(MomentOfInertiaInputFactory.class);
		binder.requestStaticBinding(WeightInputFactory.class);

		binder.bindToExtensionPoint(InstallationComponent.class, PayloadService.class);

		binder.bindToExtensionPoint(MenuExtension.class, AddSetPayloadNodeAction.class);
		binder.bindToExtensionPoint(ResolveView.class, SetPayloadViewResolver.class);

		binder.bindToExtensionPoint(MenuExtension.class, InstallationPayloadMenuExtension.class);

		binder.bindToExtensionPoint(RobotStatePackageConsumer.class, PayloadPackageConsumer.class);

		// Anonymous TypeLiteral subclasses keep the generic argument, so the recipes of mass,
		// centre of gravity and inertia stay distinct keys. These keys match the three recipe
		// types that ActivePayloadParameters takes in its constructor.
		binder.bindProvider(new TypeLiteral<Recipe<PayloadMass>>() {
		}, PayloadMassSource.class);
		binder.bindProvider(new TypeLiteral<Recipe<PayloadCoG>>() {
		}, PayloadCoGSource.class);
		binder.bindProvider(new TypeLiteral<Recipe<PayloadInertia>>() {
		}, PayloadInertiaSource.class);

		// Adds the payload panel to the footer extension point, alongside the menu, resolver and
		// robot-state extensions bound above.
		binder.bindToExtensionPoint(FooterExtension.class, PayloadPanel.class);

		binder.bindClass(ViewComponent.class, PayloadInitializationView.class);
	}

	public void load(Builder builder) {
		//No loads needed.
	}
}
