/*
 * Shows the active payload as a footer panel of the robot initialization screen. The constructor
 * merges the reported mass and centre-of-gravity sources into one payload and pushes each merged
 * value into the view. Entering the card resets the view to the payload service's active payload,
 * so the view shows whichever of the two arrived last.
 */
package com.ur.polyscope.payload.installation;

import com.ur.lang.react.BiFunction;
import com.ur.lang.react.Consumer;
import com.ur.lang.react.Recipe;
import com.ur.monitor.Source;
import com.ur.polyscope.application.ViewComponent;
import com.ur.polyscope.payload.PayloadService;
import com.ur.polyscope.payload.common.BasicPayloadDomainComponent;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.payload.internal.TextResource;
import com.ur.polyscope.payload.robotstate.model.PayloadCoG;
import com.ur.polyscope.payload.robotstate.model.PayloadMass;
import com.ur.swing.ViewContext;
import com.ur.swing.card.EnterExitCard;
import com.ur.swing.extensible.Extension;
import com.ur.swing.extensible.FooterExtension;
import com.ur.swing.g5.CardBorder;

import java.awt.BorderLayout;

import javax.inject.Inject;
import javax.inject.Named;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.vecmath.Matrix3d;

@Extension("InitializeRobot")
public class PayloadPanel extends JPanel implements FooterExtension, EnterExitCard {

    private final ViewComponent activePayloadView;
    private final PayloadService payloadService;

    @Inject
    public PayloadPanel(@Named("payload-initialization") ViewComponent activePayloadView,
                        ViewContext context,
                        PayloadService payloadService,
                        @Source (PayloadMass.class) Recipe<PayloadMass> massRecipe,
                        @Source (PayloadCoG.class) Recipe<PayloadCoG> cogRecipe){

        this.activePayloadView = activePayloadView;
        this.payloadService = payloadService;
        // The combiner builds a payload from one mass and one centre of gravity; the inertia is a
        // newly constructed Matrix3d, not a reported value.
        Recipe payloadCompositeRecipe = Recipe.combineLatest(massRecipe, cogRecipe, new BiFunction<PayloadMass, PayloadCoG, Object>() {
            @Override
            public Object apply(PayloadMass payloadMass, PayloadCoG payloadCoG) {
                return new BasicPayloadDomainComponent(payloadMass.mass, payloadCoG.cog, new Matrix3d());
            }
        });

        // Each combined payload is wrapped in an InstallationPayloadComponent before it becomes
        // the view's domain, replacing whatever enter last set.
        payloadCompositeRecipe.subscribe(new Consumer<BasicPayloadDomainComponent>() {
            @Override
            public void accept(BasicPayloadDomainComponent o) {
                activePayloadView.setDomain(new InstallationPayloadComponent(o));
            }
        });
        initView(context);
    }

    private void initView(ViewContext context) {
        TextResource textResource = context.getTextResource(TextResource.class);
        setBorder(new CardBorder(textResource.payload()));

        setLayout(new BorderLayout());
        add(activePayloadView.asComponent(),BorderLayout.PAGE_START);
    }

    @Override
    public void enter(Object o) {
        activePayloadView.setDomain(payloadService.getActivePayload());
    }

    @Override
    public Object exit() { return null; }

    @Override
    public JComponent createFooter() {
        // Sets the placement property on this panel itself, which then serves as its own footer
        // component.
        putClientProperty("placement", 0);
        return this;
    }

}
