/*
 * Converts a SetPayloadNode to and from the persisted program format by delegating to the
 * "payload-reference" PersistComponent. Writing serializes only the node's payload domain. Reading
 * builds a fresh node from the Builder and hands it the deserialized domain through onModified.
 */
package com.ur.polyscope.payload.program;

import com.ur.injection.Builder;
import com.ur.polyscope.application.PersistComponent;
import com.ur.polyscope.application.XmlDataModel;
import com.ur.polyscope.persistence.ConversionStrategyTemplate;
import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.persistence.PersistWriter;
import com.ur.polyscope.program.persist.ProgramComponentConversionStrategy;

import javax.inject.Inject;
import javax.inject.Named;

public class SetPayloadConversionStrategy extends ConversionStrategyTemplate<SetPayloadNode>
        implements ProgramComponentConversionStrategy<SetPayloadNode> {

    private final Builder builder;
    private final PersistComponent nodePersistence;

    @Inject
    public SetPayloadConversionStrategy(Builder builder, @Named("payload-reference") PersistComponent nodePersistence) {
        super(SetPayloadNode.class);

        this.builder = builder;
        this.nodePersistence = nodePersistence;

    }

    @Override
    public void marshal(SetPayloadNode payloadNode, PersistWriter writer) {
        nodePersistence.serialize(payloadNode.getPayloadNodeDomain(), new XmlDataModel(writer));
    }

    @Override
    public SetPayloadNode unmarshal(PersistReader reader) {
        SetPayloadNode payloadNode = builder.get(SetPayloadNode.class);
        // Because this goes through onModified, a deserialized BasicPayloadDomainComponent updates
        // the program payload service instead of becoming the node's domain. Any other type is
        // cast to PayloadNodeComponent.
        payloadNode.onModified(nodePersistence.deserializer(new XmlDataModel(reader)));
        return payloadNode;
    }
}
