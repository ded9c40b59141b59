/*
 * Fills a label with the id of the model element it resolves to, or with an empty string when that
 * id is null. For anything else it falls back to the inherited name or comment-body text.
 */
package app.syvatec.command;

import java.util.Objects;

import net.dalvavo.scdl.SCDLModelElement;
import net.dalvavo.scdl.notation.SCDLLabel;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.EditingDomain;

public class IdLabelCommand extends LabelTextCommand {

	public IdLabelCommand(EditingDomain domain, SCDLLabel label) {
		super(domain, label);
	}

	@Override
	protected String getText() {
		EObject element = SCDLUtil.resolve(label);
		if (element instanceof SCDLModelElement) {
			String id = ((SCDLModelElement) element).getId();
			return Objects.toString(id, "");
		}

		return super.getText();
	}
}
