/*
 * Sets a requirement's attached flag and, in the same compound, moves its shape to match. prepare
 * rejects a null domain or requirement. The flag change is always appended, while the shape
 * command is appended only when it can execute. So the flag still changes when no shape move
 * applies. The shape and element are passed on unchanged.
 */
package app.syvatec.command;

import net.dalvavo.scdl.AbstractRequirement;
import net.dalvavo.scdl.Element;
import net.dalvavo.scdl.SCDLPackage;
import net.dalvavo.scdl.notation.SCDLShape;

import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

public class RequirementSetCommand extends CompoundCommand {

	private EditingDomain domain;

	private AbstractRequirement requirement;
	private SCDLShape shape;
	private Element element;
	/**
	 * Used both as the attached value and as the attach-or-detach choice for the shape command.
	 */
	private boolean flag;

	public RequirementSetCommand(EditingDomain domain, AbstractRequirement requirement,
			SCDLShape shape, Element element, boolean flag) {
		this.domain = domain;
		this.requirement = requirement;
		this.shape = shape;
		this.element = element;
		this.flag = flag;
	}

	@Override
    protected boolean prepare() {
		if (domain == null || requirement == null) {
			return false;
		}

		prepareCommand();

		return super.prepare();
	}

	protected void prepareCommand() {
		append(SetCommand.create(domain, requirement, SCDLPackage.Literals.ABSTRACT_REQUIREMENT__ATTACHED, flag));
		// appendIfCanExecute drops the shape command instead of making the whole compound fail.
		appendIfCanExecute(new RequirementShapeCommand(domain, requirement, shape, element, flag));
	}
}
