/*
 * Builds the installation screen's payload editor: one row of rename, payload combo box,
 * set-default, add and remove buttons above an embedded parameters view. The combo box selection
 * decides what the parameters view shows and whether set-default is enabled. After adds and edits,
 * the combo box model is rebuilt from the payload service's list. Edits in the parameters view
 * come back through a modify listener, are merged with the selected payload's identity data and
 * are stored through the service. Buttons and combo box must exist before layout and listeners are
 * attached.
 */
package com.ur.polyscope.payload.installation.domain;

import com.ur.injection.HasKey;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.application.ViewComponent;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.payload.PayloadService;
import com.ur.polyscope.payload.common.BasicPayloadDomainComponent;
import com.ur.polyscope.payload.common.GripperPayloadDomainComponent;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.payload.installation.internal.PayloadNameValidator;
import com.ur.polyscope.payload.installation.internal.PayloadsListFactory;
import com.ur.polyscope.payload.internal.ImageResource;
import com.ur.swing.FormBuilder;
import com.ur.swing.ViewContext;
import com.ur.swing.text.TextFieldUtils;
import com.ur.swing.text.TextHolder;
import com.ur.util.logging.Log;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.inject.Inject;
import javax.inject.Named;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.MutableComboBoxModel;

import org.apache.commons.lang3.NotImplementedException;

@HasKey("payload-operations-installation")
public class InstallationPayloadsListView implements ViewComponent {

    /**
     * Component names carry the class's simple name as a suffix, for example
     * ADD_PAYLOAD.InstallationPayloadsListView.
     */
    private static final String APPLY_SELECTED_PAYLOAD = "APPLY_SELECTED_PAYLOAD." + InstallationPayloadsListView.class.getSimpleName();
    private static final String ADD_PAYLOAD = "ADD_PAYLOAD." + InstallationPayloadsListView.class.getSimpleName();
    private static final String REMOVE_PAYLOAD = "REMOVE_PAYLOAD." + InstallationPayloadsListView.class.getSimpleName();
    private static final String RENAME_PAYLOAD = "RENAME_PAYLOAD." + InstallationPayloadsListView.class.getSimpleName();

    private JPanel listView;
    private JButton addPayload;
    private JButton removePayload;
    private JButton renamePayload;
    private JButton applySelectedPayload;
    /**
     * A raw combo box; its items are InstallationPayloadComponent instances, cast on every read.
     */
    private JComboBox payloadListComboBox;

    private final PayloadService payloadService;
    private final ViewContext viewContext;
    private final ViewComponent payloadParametersView;



    @Inject
    public InstallationPayloadsListView(final InstallationComponentLookup installationLookup,
                                        ViewContext viewContext,
                                        @Named("payload-custom") ViewComponent payloadParametersView,
                                        PayloadNameValidator payloadNameValidator,
                                        PayloadsListFactory payloadsListFactory) {

        // Must be set before createActionButtons, which reads the payload count to enable the
        // remove button.
        this.payloadService = installationLookup.getComponent(PayloadService.class);
        this.viewContext = viewContext;
        this.payloadParametersView = payloadParametersView;

        // createLayout and createActionListeners both use the buttons and combo box created here,
        // and updatePayloadParameterView reads the combo box selection to fill the parameters
        // view.
        createActionButtons(payloadsListFactory);
        createLayout();
        createActionListeners(payloadNameValidator);
        updatePayloadParameterView();

        payloadParametersView.setModifyListener(new ModifyListener() {
            @Override
            public void onModified(DomainComponent domainComponent) {
                // An edit keeps the selected payload's name, contributor info and, for a tool
                // payload, its contact points, and takes only the parameters from the editor.
                InstallationPayloadComponent payloadToBeModified = (InstallationPayloadComponent)payloadListComboBox.getSelectedItem();
                // Looked up again from the installation on each edit rather than taken from the
                // field.
                PayloadService service = installationLookup.getComponent(PayloadService.class);
                InstallationPayloadComponent toBeUpdated = new InstallationPayloadComponent(payloadToBeModified.getName(), (BasicPayloadDomainComponent) domainComponent,
                        payloadToBeModified.getContributorInfo());
                // In this case the plain component built above is discarded.
                if (payloadToBeModified instanceof GripperPayloadDomainComponent) {
                    toBeUpdated = new GripperPayloadDomainComponent(payloadToBeModified.getName(), (BasicPayloadDomainComponent) domainComponent,
                            payloadToBeModified.getContributorInfo(), ((GripperPayloadDomainComponent) payloadToBeModified).getContactPoints());
                }
                // Rebuilding the model resets its selection to the first element, so the stored
                // result is selected again; JComboBox.setSelectedItem notifies action listeners,
                // which refreshes the apply button and parameters view.
                InstallationPayloadComponent finallyUpdated = service.updatePayloadParameters(toBeUpdated);
                payloadListComboBox.setModel(getPayloadModel());
                payloadListComboBox.setSelectedItem(finallyUpdated);
            }
        });
    }

    private void createLayout() {

        listView = new JPanel(new BorderLayout());

        listView.add(viewContext.createFormBuilder()
                .component(renamePayload)
                .spacer()
                .component(payloadListComboBox, FormBuilder.PanelConstraints.SPAN_7_COLUMNS)
                .spacer()
                .component(applySelectedPayload)
                .component(addPayload)
                .component(removePayload)
                .end()
                .getPanel(), BorderLayout.NORTH);

        listView.add(payloadParametersView.asComponent(), BorderLayout.CENTER);

    }

    private void createActionButtons(PayloadsListFactory payloadsListFactory) {

        // All four buttons share a 50 by 32 preferred size and are not focusable, so clicking them
        // does not take keyboard focus.
        addPayload = new JButton(ImageResource.gtkAdd());
        addPayload.setName(ADD_PAYLOAD);
        addPayload.setPreferredSize(new Dimension(50, 32));
        addPayload.setFocusable(false);

        removePayload = new JButton(ImageResource.delete());
        removePayload.setName(REMOVE_PAYLOAD);
        removePayload.setPreferredSize(new Dimension(50, 32));
        removePayload.setFocusable(false);
        // Remove starts enabled only when more than one payload exists. Adding enables it, and
        // removing down to one entry disables it again.
        removePayload.setEnabled(payloadService.getAllPayloads().size() > 1);

        renamePayload = new JButton(ImageResource.rename());
        renamePayload.setName(RENAME_PAYLOAD);
        renamePayload.setPreferredSize(new Dimension(50, 32));
        renamePayload.setFocusable(false);

        applySelectedPayload = new JButton(ImageResource.defaultIcon());
        applySelectedPayload.setName(APPLY_SELECTED_PAYLOAD);
        applySelectedPayload.setPreferredSize(new Dimension(50, 32));
        applySelectedPayload.setFocusable(false);
        // Only disables the button; the listener added in createActionListeners changes the
        // default. The button stays disabled until a combo box selection change re-evaluates it.
        applySelectedPayload.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                applySelectedPayload.setEnabled(false);
            }
        });

        // The factory supplies the combo box, whose model is then replaced with one built from the
        // service's list. A model built from a non-empty array starts with its first element
        // selected, and the initial updatePayloadParameterView call shows that element.
        payloadListComboBox = payloadsListFactory.getPayloadsList();
        payloadListComboBox.setModel(getPayloadModel());
        payloadListComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Runs on every selection change, programmatic ones included, so add, edit and
                // rename paths all refresh the apply button and parameters view through here.
                applySelectedPayload.setEnabled(isApplySelectedPayloadEnabled());
                updatePayloadParameterView();
            }
        });

    }

    /**
     * True unless the selection equals the installation default under
     * InstallationPayloadComponent's equals.
     */
    private boolean isApplySelectedPayloadEnabled(){
        InstallationPayloadComponent selectedPayload = (InstallationPayloadComponent)payloadListComboBox.getSelectedItem();
        InstallationPayloadComponent defaultPayload = payloadService.getInstallationDefaultPayload();
        return !selectedPayload.equals(defaultPayload);
    }

    private void updatePayloadParameterView() {

        InstallationPayloadComponent selected = (InstallationPayloadComponent)payloadListComboBox.getSelectedItem();
        // Shows the service's entry for the selected name rather than the combo box object itself.
        InstallationPayloadComponent payload = payloadService.getPayloadByName(selected.getName());
        payloadParametersView.setDomain(payload);

    }

    private void createActionListeners(final PayloadNameValidator payloadNameValidator) {

        addPayload.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The rebuilt model is selected to the new payload, which fires the combo box
                // listener; setDomain then shows the new payload object directly.
                InstallationPayloadComponent newPayload = payloadService.addPayload();
                payloadListComboBox.setModel(getPayloadModel());
                payloadListComboBox.setSelectedItem(newPayload);
                payloadParametersView.setDomain(newPayload);
                // Adding to a list of one gives two entries, for example, and enables remove.
                if (payloadListComboBox.getModel().getSize() > 1) {
                    removePayload.setEnabled(true);
                }

            }
        });

        removePayload.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                InstallationPayloadComponent selectedPayload = (InstallationPayloadComponent)payloadListComboBox.getSelectedItem();
                // Evaluated before removePayload, which moves the default to a neighbour, by
                // identity against the default.
                boolean setActive = selectedPayload == payloadService.getInstallationDefaultPayload();
                boolean removed = payloadService.removePayload(selectedPayload);

                // When the service refuses the removal, the model, selection and buttons stay as
                // they were.
                if (!removed) return;

                // The cast holds because every model set on the combo box comes from
                // getPayloadModel, a DefaultComboBoxModel.
                @SuppressWarnings("unchecked")
                MutableComboBoxModel model = (MutableComboBoxModel) payloadListComboBox.getModel();

                // The model is edited in place rather than rebuilt; removing the selected element
                // lets the model pick a neighbour, and when the default was removed, the service's
                // new default is selected instead.
                model.removeElement(selectedPayload);
                if (setActive) {
                    model.setSelectedItem(payloadService.getInstallationDefaultPayload());
                }

                // With two payloads, removing one leaves a size of 1 and disables remove, matching
                // the rule applied at start-up.
                if (model.getSize() == 1) {
                    removePayload.setEnabled(false);
                }
            }
        });

        // Rename opens a text picker that is filled from the TextHolder and checked by a strategy
        // built around the combo box; an accepted name is written back through setText.
        TextFieldUtils.bindTextPicker(renamePayload, createTextHolder(), payloadNameValidator.getPayloadNameValidationStrategy(payloadListComboBox));

        applySelectedPayload.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                // Any exception while setting the default is only logged, and the combo box is
                // then not repainted.
                InstallationPayloadComponent selectedItem = (InstallationPayloadComponent)payloadListComboBox.getSelectedItem();
                try {
                    payloadService.setAsInstallationDefaultPayload(selectedItem);
                    payloadListComboBox.repaint();
                } catch (Exception e) {
                    Log.error("Write failed in PayloadTab:PayloadUpdate");
                }
            }
        });
    }

    @Override
    public JComponent asComponent() {
        return listView;
    }

    /**
     * Throws on every call; this view takes its data from the payload service, not from a domain
     * set by callers.
     */
    @Override
    public void setModifyListener (ModifyListener modifyListener) {
        throw new NotImplementedException("Notifications not supported");
    }

    @Override
    public void setDomain(DomainComponent domainComponent) {
        throw new NotImplementedException("Setting domain object not supported");
    }

    /**
     * Builds a new model on each call from an array snapshot of the service's list.
     */
    private DefaultComboBoxModel getPayloadModel() {
        return new DefaultComboBoxModel<>(payloadService.getAllPayloads().toArray());
    }

    private TextHolder createTextHolder(){
        return new TextHolder() {
            @Override
            public String getText() {
                // Returns an empty string when the selection is not a payload, for example when it
                // is null.
                Object selectedItem = payloadListComboBox.getSelectedItem();
                if (selectedItem instanceof InstallationPayloadComponent) {
                    return ((InstallationPayloadComponent)selectedItem).getName();
                }
                return "";
            }

            @Override
            public void setText(String text) {
                // The default is read before the rename; the selected object is renamed in place,
                // and when it is that default by identity, it is passed to
                // setAsInstallationDefaultPayload again.
                InstallationPayloadComponent defaultPayload = payloadService.getInstallationDefaultPayload();
                Object selectedItem = payloadListComboBox.getModel().getSelectedItem();
                if (selectedItem instanceof InstallationPayloadComponent) {
                    InstallationPayloadComponent payload = (InstallationPayloadComponent)selectedItem;
                    payload.setName(text);
                    if (defaultPayload == selectedItem) {
                        payloadService.setAsInstallationDefaultPayload(defaultPayload);
                    }
                }
            }
        };
    }

}
