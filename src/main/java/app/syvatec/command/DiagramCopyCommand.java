/*
 * Extends the base copy so that copying a diagram element also copies the model object it resolves
 * to, when there is one. The extra copy targets chosen for each copy mode come from
 * CopyTargetSwitch and are added on top of the base class's set.
 */
package app.syvatec.command;

import java.util.Set;

import net.dalvavo.scdl.notation.SCDLDiagramElement;

import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.command.CopyCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

public class DiagramCopyCommand extends BaseCopyCommand {

	public DiagramCopyCommand(EditingDomain domain, Object owner, EObject source, CopyCommand.Helper helper) {
		// Passes true for threeway by default.
		this(domain, owner, source, helper, true);
	}

	public DiagramCopyCommand(EditingDomain domain, Object owner, EObject source,
			CopyCommand.Helper helper, boolean threeway) {
		super(domain, owner, source, helper, threeway);
	}

	@Override
	protected void addCreateCopyCommands(CompoundCommand command, EObject eObject) {
		super.addCreateCopyCommands(command, eObject);

		if (eObject instanceof SCDLDiagramElement) {
			// A diagram element that resolves to nothing is copied on its own, without a model
			// object.
			EObject source = SCDLUtil.resolve((SCDLDiagramElement) eObject);
			if (source != null) {
				appendCopyOf(command, source);
			}
		}
	}

	@Override
	protected Set<EObject> collectCopyTargets(EObject eObject, int copyMode) {
		Set<EObject> targets = super.collectCopyTargets(eObject, copyMode);

		targets.addAll(new CopyTargetSwitch(copyMode).doSwitch(eObject));

		return targets;
	}
}
