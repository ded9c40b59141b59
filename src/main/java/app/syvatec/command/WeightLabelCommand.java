/*
 * Shows the name of the weight that the label's resolved model object has in the label's safety
 * architecture. With no architecture, the label is empty. A weighted requirement without a weight
 * shows a dash. An unweighted requirement, or an element without a weight, shows nothing.
 */
package app.syvatec.command;

import net.dalvavo.scdl.Element;
import net.dalvavo.scdl.Requirement;
import net.dalvavo.scdl.SCDLHelper;
import net.dalvavo.scdl.SafetyArchitecture;
import net.dalvavo.scdl.Weight;
import support.SCDLDiagramUtil;
import net.dalvavo.scdl.notation.SCDLLabel;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.EditingDomain;

public class WeightLabelCommand extends LabelTextCommand {

	/**
	 * Shown only for weighted requirements that have no weight in the architecture.
	 */
	static final String NO_WEIGHT_TEXT = "-";

	public WeightLabelCommand(EditingDomain domain, SCDLLabel label) {
		super(domain, label);
	}

	@Override
	protected String getText() {
		SafetyArchitecture sa = SCDLDiagramUtil.getSafetyArchitecture(label);
		if (sa == null) {
			return null;
		}

		EObject context = SCDLUtil.resolve(label);

		// Requirement is tested first, so a requirement never reaches the Element branch.
		if (context instanceof Requirement) {
			Requirement requirement = (Requirement) context;
			if (!SCDLHelper.isWeighted(requirement)) {
				return null;
			}
			Weight weight = requirement.getWeight(sa);
			return (weight != null) ? weight.getName() : NO_WEIGHT_TEXT;
		} else if (context instanceof Element) {
			Element element = (Element) context;
			Weight weight = element.getWeight(sa);
			return (weight != null) ? weight.getName() : null;
		}

		return null;
	}
}
