package app.syvatec.command;

import net.dalvavo.scdl.notation.SCDLIdLabel;
import net.dalvavo.scdl.notation.SCDLKeywordLabel;
import net.dalvavo.scdl.notation.SCDLLabel;
import net.dalvavo.scdl.notation.SCDLWeightLabel;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Commands that set a label's text from its model element, by label kind.
 */
public final class LabelCommandFactory {

    private LabelCommandFactory() {
    }

    /** The id, keyword, weight or name/body text command of the label. */
    public static Command createInitCommand(EditingDomain domain, SCDLLabel label) {
        if (label instanceof SCDLIdLabel) {
            return new IdLabelCommand(domain, label);
        }
        if (label instanceof SCDLKeywordLabel) {
            return new StereotypeLabelCommand(domain, label);
        }
        if (label instanceof SCDLWeightLabel) {
            return new WeightLabelCommand(domain, label);
        }
        return new LabelTextCommand(domain, label);
    }
}
