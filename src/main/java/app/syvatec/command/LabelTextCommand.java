/*
 * Sets a label's text from the model object it resolves to, appending a SetCommand only when the
 * text differs. prepare rejects a null domain or label. prepareCommand then asks getText, which
 * subclasses override, and treats null as empty. When the text already matches, nothing is
 * appended, and the empty compound cannot execute.
 */
package app.syvatec.command;

import java.util.Objects;

import net.dalvavo.scdl.Comment;
import net.dalvavo.scdl.SCDLModelElement;
import net.dalvavo.scdl.notation.SCDLLabel;
import net.dalvavo.scdl.notation.SCDLNotationPackage;

import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

public class LabelTextCommand extends CompoundCommand {

	protected EditingDomain domain;
	protected SCDLLabel label;

	public LabelTextCommand(EditingDomain domain, SCDLLabel label) {
		this.domain = domain;
		this.label = label;
	}

	@Override
	protected boolean prepare() {
		if (domain == null || label == null) {
			return false;
		}

		prepareCommand();

		return super.prepare();
	}

	protected void prepareCommand() {
        String text = getText();
        // Turns a null from any getText into "", so for example a label showing "" with a null
        // result appends nothing.
        text = Objects.toString(text, "");

		if (!text.equals(label.getText())) {
			append(SetCommand.create(domain, label, SCDLNotationPackage.Literals.SCDL_LABEL__TEXT, text));
		}
	}

	/**
	 * Returns the name, with a null name given as "", for a model element. It returns the body,
	 * possibly null, for a Comment, and null for anything else.
	 */
	protected String getText() {
		EObject context = SCDLUtil.resolve(label);

		if (context instanceof SCDLModelElement) {
            String name = ((SCDLModelElement) context).getName();
            return Objects.toString(name, "");
		}

        if (context instanceof Comment) {
            return ((Comment) context).getBody();
		}

		return null;
	}
}
