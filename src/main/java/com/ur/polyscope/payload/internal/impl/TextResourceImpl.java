/*
 * Implements TextResource by reading strings from the "i18n/payload" resource bundle for one
 * locale. Each typed accessor looks up its fixed key in the locale bundle. On any exception it
 * returns the key wrapped in exclamation marks, so a missing text shows up in the UI instead of
 * failing. A second bundle for Locale.ROOT is loaded alongside and is reached only through
 * getDefaultLocale, which wraps it in a new instance where both fields point at that one bundle.
 */
package com.ur.polyscope.payload.internal.impl;

import com.ur.lang.resources.LocaleProvider;
import com.ur.lang.resources.UTF8Control;
import com.ur.polyscope.payload.internal.TextResource;
import com.ur.util.IterableEnumerationWrapper;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.inject.Inject;

public class TextResourceImpl implements TextResource {
    //**************************************************************************
    //* Constants
    //**************************************************************************

    private final String fileName = "src/main/resources/i18n/payload".substring(
            "src/main/resources/i18n/payload".lastIndexOf("resources/") + 10);

    //**************************************************************************
    //* Members
    //**************************************************************************

    private ResourceBundle resource;
    /**
     * Read only by getDefaultLocale; every lookup in this instance goes through resource.
     */
    private ResourceBundle defaultResource;

    //**************************************************************************
    //* Constructors
    //**************************************************************************

    @Inject
    public TextResourceImpl(LocaleProvider localeProvider) {
        // The locale is fixed at construction, so texts for a different locale need a new
        // instance.
        this(localeProvider.getLocale());
    }

    /**
     * ResourceBundle.getBundle throws MissingResourceException when no bundle for the base name
     * exists, so a missing bundle makes construction fail rather than the accessors. Both bundles
     * are loaded through UTF8Control.
     */
    public TextResourceImpl(Locale locale) {
        this.defaultResource = ResourceBundle.getBundle(this.fileName, Locale.ROOT, new UTF8Control());
        this.resource = ResourceBundle.getBundle(this.fileName, locale, new UTF8Control());
    }

    /**
     * Used only by getDefaultLocale. Because one bundle fills both fields, that instance's lookups
     * and its default are the same.
     */
    private TextResourceImpl(ResourceBundle resourceBundle) {
        this.defaultResource = resourceBundle;
        this.resource = resourceBundle;
    }

    //**************************************************************************
    //* Implementation of TextResource
    //**************************************************************************

    @Override
    public String setTotalPayloadTo() {
        // getString throws MissingResourceException for an absent key and ClassCastException for a
        // non-string value. Both are caught, so a missing entry yields "!Set_total_payload_to!".
        // The accessors below follow the same pattern with their own key.
        try {
            return resource.getString("Set_total_payload_to");
        } catch (Exception ex) {
            return "!" + "Set_total_payload_to" + "!";
        }
    }

    @Override
    public String setPayloadNode() {
        try {
            return resource.getString("Set_payload_node");
        } catch (Exception ex) {
            return "!" + "Set_payload_node" + "!";
        }
    }

    @Override
    public String payloadUndefined() {
        try {
            return resource.getString("Payload_undefined");
        } catch (Exception ex) {
            return "!" + "Payload_undefined" + "!";
        }
    }

    @Override
    public String useCustomPayload() {
        try {
            return resource.getString("Use_custom_payload");
        } catch (Exception ex) {
            return "!" + "Use_custom_payload" + "!";
        }
    }

    @Override
    public String payload() {
        try {
            return resource.getString("payload");
        } catch (Exception ex) {
            return "!" + "payload" + "!";
        }
    }

    @Override
    public String maximumTextLength(int maximumLength) {
        try {
            String result = resource.getString("maximumTextLength");
            // The pattern matches the literal "{maximumLength:int}" and replaces every occurrence.
            // For example, "At most {maximumLength:int} characters" with 32 becomes "At most 32
            // characters". A text without the placeholder is returned unchanged.
            result = result.replaceAll("\\{maximumLength\\:int\\}", "" + maximumLength);
            return result;
        } catch (Exception ex) {
            return "!" + "maximumTextLength" + "!";
        }
    }

    @Override
    public String nameIsAlreadyUsed() {
        try {
            return resource.getString("Name_is_already_used");
        } catch (Exception ex) {
            return "!" + "Name_is_already_used" + "!";
        }
    }

    @Override
    public String illegalName() {
        try {
            return resource.getString("Illegal_Name");
        } catch (Exception ex) {
            return "!" + "Illegal_Name" + "!";
        }
    }

    @Override
    public String activePayloadExplanation() {
        try {
            return resource.getString("activePayloadExplanation");
        } catch (Exception ex) {
            return "!" + "activePayloadExplanation" + "!";
        }
    }

    @Override
    public String activePayload() {
        try {
            return resource.getString("activePayload");
        } catch (Exception ex) {
            return "!" + "activePayload" + "!";
        }
    }

    @Override
    public String installationPayload() {
        try {
            return resource.getString("installationPayload");
        } catch (Exception ex) {
            return "!" + "installationPayload" + "!";
        }
    }

    @Override
    public String customPayload() {
        try {
            return resource.getString("customPayload");
        } catch (Exception ex) {
            return "!" + "customPayload" + "!";
        }
    }

    @Override
    public String payloadMass() {
        try {
            return resource.getString("payloadMass");
        } catch (Exception ex) {
            return "!" + "payloadMass" + "!";
        }
    }

    @Override
    public String payloadCogSection() {
        try {
            return resource.getString("payloadCogSection");
        } catch (Exception ex) {
            return "!" + "payloadCogSection" + "!";
        }
    }

    @Override
    public String payloadInertiaMatrixSection() {
        try {
            return resource.getString("payloadInertiaMatrixSection");
        } catch (Exception ex) {
            return "!" + "payloadInertiaMatrixSection" + "!";
        }
    }

    @Override
    public String inertiaTermOutOfRange() {
        try {
            return resource.getString("inertiaTermOutOfRange");
        } catch (Exception ex) {
            return "!" + "inertiaTermOutOfRange" + "!";
        }
    }

    @Override
    public String inertiaTermProbablyWrong() {
        try {
            return resource.getString("inertiaTermProbablyWrong");
        } catch (Exception ex) {
            return "!" + "inertiaTermProbablyWrong" + "!";
        }
    }

    @Override
    public String cogDistanceError() {
        try {
            return resource.getString("cogDistanceError");
        } catch (Exception ex) {
            return "!" + "cogDistanceError" + "!";
        }
    }

    @Override
    public String setPayloadSelectWorkpiece() {
        try {
            return resource.getString("setPayloadSelectWorkpiece");
        } catch (Exception ex) {
            return "!" + "setPayloadSelectWorkpiece" + "!";
        }
    }

    /**
     * Uses the same fallback for an arbitrary key. A null key makes getString throw
     * NullPointerException, which is caught and yields "!null!".
     */
    @Deprecated
    @Override
    public String get(String key) {
        try {
            return resource.getString(key);
        } catch (Exception ex) {
            return "!" + key + "!";
        }
    }

    @Override
    public boolean contains(String key) {
        // containsKey also searches the bundle's parent chain, so a key found only in a fallback
        // bundle counts as present.
        return resource.containsKey(key);
    }

    @Override
    public Iterable<String> getKeys() {
        // Exposes the bundle's key enumeration, which includes keys from parent bundles, as an
        // Iterable through IterableEnumerationWrapper.
        return new IterableEnumerationWrapper<String>(this.resource.getKeys());
    }

    //**************************************************************************
    //* Methods
    //**************************************************************************

    /**
     * @return a text resource backed by the default resource of this text resource.
     */
    public TextResource getDefaultLocale() {
        // The new instance holds only the Locale.ROOT bundle, so its accessors return the root
        // texts, and missing keys still give "!key!".
        return new TextResourceImpl(defaultResource);
    }
}
