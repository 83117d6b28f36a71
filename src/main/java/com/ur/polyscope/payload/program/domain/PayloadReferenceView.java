/*
 * Swing editor for a payload node. It shows an installation payload selector and a "use custom
 * payload" checkbox above a details view of the chosen payload. setDomain pushes a node into the
 * widgets while isConfiguringView is set, so listener callbacks arriving meanwhile report nothing.
 * User actions go through the two inner listeners. Each builds a fresh node from the provider,
 * updates the details view and the selector's enabled state, and passes the node to the modify
 * listener. Checking the box creates a custom payload in the program payload service, and
 * unchecking removes the current one. Both listeners call modifyListener, so setModifyListener
 * must run before any user edit.
 */
package com.ur.polyscope.payload.program.domain;

import com.ur.injection.HasKey;
import com.ur.lang.Defense;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.application.ViewComponent;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.payload.PayloadService;
import com.ur.polyscope.payload.ProgramPayloadService;
import com.ur.polyscope.payload.common.CustomPayloadComponent;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.payload.common.view.PayloadDetailsView;
import com.ur.polyscope.payload.internal.TextResource;
import com.ur.swing.FormBuilder;
import com.ur.swing.ViewContext;
import com.ur.swing.WidgetFactory;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

@HasKey("payload-reference")
public class PayloadReferenceView implements ViewComponent {

    private final PayloadDetailsView workpieceDetailsView;
    private final ViewComponent installationPayloadSelectionView;
    private final Provider<PayloadNodeComponent> payloadNodeComponentProvider;

    private final PayloadService payloadService;
    private final ProgramPayloadService programPayloadService;

    private final JPanel panel;
    private final JCheckBox customPayloadCheckbox;
    private final JComponent installationPayloadSelection;

    /**
     * True only while setDomain runs; both listeners return early while it is set.
     */
    private boolean isConfiguringView = false;
    private ViewComponent.ModifyListener modifyListener;
    /**
     * Replaced by each listener, so a later uncheck knows which custom payload to remove.
     */
    private PayloadNodeComponent payloadNodeComponent;
    /**
     * Recorded on every selector callback, even during setDomain, so unchecking the custom box can
     * restore the last installation choice.
     */
    private DomainComponent lastSelectedInstallationPayload;

    @Inject
    public PayloadReferenceView(ViewContext viewContext,
                                InstallationComponentLookup installationComponentLookup,
                                @Named("payload-custom") ViewComponent workpieceDetailsView,
                                @Named("installation-payload-select") ViewComponent installationPayloadSelectionView,
                                Provider<PayloadNodeComponent> payloadNodeComponentProvider,
                                ProgramPayloadService programPayloadService) {
        this.payloadService = installationComponentLookup.getComponent(PayloadService.class);

        // The named view must be a PayloadDetailsView, because setReadOnly is called on it.
        this.workpieceDetailsView = (PayloadDetailsView) workpieceDetailsView;
        this.installationPayloadSelectionView = installationPayloadSelectionView;
        this.payloadNodeComponentProvider = payloadNodeComponentProvider;
        this.programPayloadService = programPayloadService;

        WidgetFactory factory = viewContext.createWidgetFactory();
        TextResource translations = viewContext.getTextResource(TextResource.class);

        installationPayloadSelectionView.setModifyListener(new InstallationPayloadSelectionListener());
        customPayloadCheckbox = factory.createCheckBox(translations.useCustomPayload());
        customPayloadCheckbox.setSelected(false);
        customPayloadCheckbox.addActionListener(new CustomPayloadCheckedListener());

        installationPayloadSelection = installationPayloadSelectionView.asComponent();

        // Label first, then the selector spanning two columns, then the checkbox.
        JPanel selectionPanel = viewContext.createFormBuilder()
                .label(translations.setPayloadSelectWorkpiece())
                    .end()
                .component(installationPayloadSelection, FormBuilder.PanelConstraints.SPAN_2_COLUMNS)
                    .end()
                .component(customPayloadCheckbox)
                    .getPanel();

        panel = new JPanel();
        // Selection form on top and the details view in the centre, with a 5 px vertical gap
        // between them.
        panel.setLayout(new BorderLayout(0,5));
        panel.add(selectionPanel, BorderLayout.NORTH);
        panel.add(workpieceDetailsView.asComponent(), BorderLayout.CENTER);
    }

    @Override
    public JComponent asComponent() { return panel; }

    @Override
    public void setModifyListener(ModifyListener modifyListener) {
        this.modifyListener = modifyListener;
        // Edits made in the details view reach the same listener directly, without passing through
        // this view.
        workpieceDetailsView.setModifyListener(modifyListener);
    }

    @Override
    public void setDomain(DomainComponent domainComponent) {
        this.payloadNodeComponent = (PayloadNodeComponent)domainComponent;

        isConfiguringView = true;
        // Custom node: box checked, selector disabled and cleared, details editable on the
        // resolved custom payload.
        if (payloadNodeComponent.getCustomWorkpiecePayloadId() != null) {
            customPayloadCheckbox.setSelected(true);
            installationPayloadSelection.setEnabled(false);
            CustomPayloadComponent payload = programPayloadService.getPayload(payloadNodeComponent.getCustomWorkpiecePayloadId());
            installationPayloadSelectionView.setDomain(null);
            workpieceDetailsView.setDomain(payload);
            workpieceDetailsView.setReadOnly(false);
        } else if (payloadNodeComponent.getWorkpiecePayloadName() != null) {
            customPayloadCheckbox.setSelected(false);
            installationPayloadSelection.setEnabled(true);
            InstallationPayloadComponent installationPayloadComponent = payloadService.getPayloadByName(payloadNodeComponent.getWorkpiecePayloadName());
            if (installationPayloadComponent == null) {
                // Placeholder for a payload name not found in the installation
                installationPayloadComponent = new InstallationPayloadComponent(payloadNodeComponent.getWorkpiecePayloadName());
            }

            // The selector and the read-only details both show the installation payload, or the
            // placeholder built for an unknown name.
            installationPayloadSelectionView.setDomain(installationPayloadComponent);
            workpieceDetailsView.setDomain(installationPayloadComponent);
            workpieceDetailsView.setReadOnly(true);
        } else {
            // Empty node: box unchecked, selector enabled, and both sub-views cleared.
            customPayloadCheckbox.setSelected(false);
            installationPayloadSelection.setEnabled(true);
            installationPayloadSelectionView.setDomain(null);
            workpieceDetailsView.setDomain(null);
            workpieceDetailsView.setReadOnly(true);
        }
        isConfiguringView = false;
    }

    private class CustomPayloadCheckedListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent actionEvent) {
            if (isConfiguringView) return;

            payloadNodeComponent = buildCustomOrInstallationPayload();
            modifyListener.onModified(payloadNodeComponent);
        }

        private PayloadNodeComponent buildCustomOrInstallationPayload() {
            // A fresh node from the provider, so the previous node's gripper payload name is not
            // carried over.
            PayloadNodeComponent newPayloadNodeComponent = payloadNodeComponentProvider.get();
            if (customPayloadCheckbox.isSelected()) {
                // Each check registers a new custom payload with default contents in the program
                // service.
                CustomPayloadComponent customPayload = programPayloadService.newPayload();
                newPayloadNodeComponent = newPayloadNodeComponent.setCustomWorkpiecePayloadId(customPayload.getId());
                workpieceDetailsView.setDomain(customPayload);
                workpieceDetailsView.setReadOnly(false);
                installationPayloadSelection.setEnabled(false);
            } else {
                // Removes the custom payload of the current node; the result of removePayload is
                // checked with Defense.notNull, so that node must hold a custom ID known to the
                // service.
                Defense.notNull(programPayloadService.removePayload(payloadNodeComponent.getCustomWorkpiecePayloadId()));
                workpieceDetailsView.setReadOnly(true);
                installationPayloadSelection.setEnabled(true);

                // Restores the last selector value: if "Box" was selected before checking the box,
                // unchecking gives a node named "Box" again. With no earlier selection, the node
                // stays empty.
                if (lastSelectedInstallationPayload != null) {
                    newPayloadNodeComponent =
                            newPayloadNodeComponent.setWorkpiecePayloadName(((InstallationPayloadComponent) lastSelectedInstallationPayload).getName());
                    // The details view gets whatever the service returns for that name at this
                    // moment.
                    InstallationPayloadComponent installationPayload = payloadService.getPayloadByName(newPayloadNodeComponent.getWorkpiecePayloadName());
                    workpieceDetailsView.setDomain(installationPayload);
                } else {
                    workpieceDetailsView.setDomain(null);
                }
            }

            return newPayloadNodeComponent;
        }
    }

    private class InstallationPayloadSelectionListener implements ViewComponent.ModifyListener {

        /**
         * A null selection gives an empty node and clears the details view.
         */
        private PayloadNodeComponent changeInstallationPayload(DomainComponent newInstallationPayload) {
            PayloadNodeComponent newPayloadNodeComponent = payloadNodeComponentProvider.get();
            if (newInstallationPayload != null) {
                newPayloadNodeComponent =
                        newPayloadNodeComponent.setWorkpiecePayloadName(((InstallationPayloadComponent)newInstallationPayload).getName());
                InstallationPayloadComponent installationPayload = payloadService.getPayloadByName(newPayloadNodeComponent.getWorkpiecePayloadName());
                workpieceDetailsView.setDomain(installationPayload);
            } else {
                workpieceDetailsView.setDomain(null);
            }
            return newPayloadNodeComponent;
        }

        @Override
        public void onModified(DomainComponent domainComponent) {
            // Recorded before the guard, so choices made by setDomain are remembered as well.
            lastSelectedInstallationPayload = domainComponent;
            if (isConfiguringView) return;

            payloadNodeComponent = changeInstallationPayload(domainComponent);
            modifyListener.onModified(payloadNodeComponent);
        }
    }
}
