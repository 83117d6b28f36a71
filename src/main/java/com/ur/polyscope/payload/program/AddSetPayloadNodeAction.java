/*
 * Menu action that adds a SetPayloadNode to the program. It is registered under the
 * "AddNodeStructure" extension and labeled with the translated set-payload text.
 */
package com.ur.polyscope.payload.program;

import com.ur.injection.Builder;
import com.ur.polyscope.payload.internal.TextResource;
import com.ur.polyscope.program.nodes.EditProgramService;
import com.ur.swing.ViewContext;
import com.ur.swing.extensible.Extension;
import com.ur.view.action.programnode.AbstractMenuExtensionAddNodeAction;

import javax.inject.Inject;

@Extension("AddNodeStructure")
public class AddSetPayloadNodeAction extends AbstractMenuExtensionAddNodeAction {

    /**
     * Evaluates to "addSetPayloadNode.AddSetPayloadNodeAction".
     */
    public static final String ADD_SET_PAYLOAD_NODE = "addSetPayloadNode." + AddSetPayloadNodeAction.class.getSimpleName();

    @Inject
    public AddSetPayloadNodeAction(EditProgramService editProgramService, Builder builder, ViewContext viewContext) {
        // The label is looked up once, at construction, so it stays in the language that was
        // active then.
        super(editProgramService, builder, viewContext.getTextResource(TextResource.class).setPayloadNode(), ADD_SET_PAYLOAD_NODE, "basic", SetPayloadNode.class);
    }
}
