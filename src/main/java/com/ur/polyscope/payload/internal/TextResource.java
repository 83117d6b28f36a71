/*
 * Declares the localized texts of the payload feature, one method per bundle key named in its @Key
 * annotation, plus generic lookup by key. TextResourceImpl implements it over a ResourceBundle.
 */
package com.ur.polyscope.payload.internal;

import com.ur.lang.resources.Key;

public interface TextResource {

    @Key("Set_total_payload_to")
    String setTotalPayloadTo();

    @Key("Set_payload_node")
    String setPayloadNode();

    @Key("Payload_undefined")
    String payloadUndefined();

    @Key("Use_custom_payload")
    String useCustomPayload();

    @Key("payload")
    String payload();

    /**
     * TextResourceImpl replaces each "{maximumLength:int}" placeholder in the text with the given
     * number.
     */
    @Key("maximumTextLength")
    String maximumTextLength(int maximumLength);

    @Key("Name_is_already_used")
    String nameIsAlreadyUsed();

    @Key("Illegal_Name")
    String illegalName();

    @Key("activePayloadExplanation")
    String activePayloadExplanation();

    @Key("activePayload")
    String activePayload();

    @Key("installationPayload")
    String installationPayload();

    @Key("customPayload")
    String customPayload();

    @Key("payloadMass")
    String payloadMass();

    @Key("payloadCogSection")
    String payloadCogSection();

    @Key("payloadInertiaMatrixSection")
    String payloadInertiaMatrixSection();

    @Key("inertiaTermOutOfRange")
    String inertiaTermOutOfRange();

    @Key("inertiaTermProbablyWrong")
    String inertiaTermProbablyWrong();

    @Key("cogDistanceError")
    String cogDistanceError();

    @Key("setPayloadSelectWorkpiece")
    String setPayloadSelectWorkpiece();

    /**
     * Returns the text for any key. TextResourceImpl returns the key wrapped in exclamation marks
     * when the key is missing.
     */
    public String get(String key);

    /**
     * TextResourceImpl answers from the locale bundle, including that bundle's parent chain.
     */
    public boolean contains(String key);

    public Iterable<String> getKeys();
}
