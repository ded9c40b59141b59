/*
 * Shows the stereotype of the label's model element in guillemets. With no element or no
 * stereotype, the label text becomes empty.
 */
package app.syvatec.command;

import com.google.common.base.Strings;

import net.dalvavo.scdl.SCDLElement;
import net.dalvavo.scdl.SCDLHelper;
import net.dalvavo.scdl.notation.SCDLLabel;

import org.eclipse.emf.edit.domain.EditingDomain;

public class StereotypeLabelCommand extends LabelTextCommand {

	public StereotypeLabelCommand(EditingDomain domain, SCDLLabel label) {
		super(domain, label);
	}

    @Override
    protected String getText() {
        SCDLElement element = SCDLUtil.findModelElement(label, SCDLElement.class);
        String stereotype = (element != null) ? SCDLHelper.getStereotype(element) : null;
        // For example, "safety" becomes "«safety»"; null or "" passes through, and the base class
        // turns null into "".
        return Strings.isNullOrEmpty(stereotype) ? stereotype : "«" + stereotype + "»";
    }
}
