package app.syvatec.command;

import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.notation.Edge;
import net.dalvavo.notation.NotationPackage;
import net.dalvavo.notation.Style;
import net.dalvavo.project.Facet;
import net.dalvavo.project.Project;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.command.IdentityCommand;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Commands that give a diagram element a copy of a named style as its style, and an edge also as
 * its edge style. Without such a style there is nothing to apply and the command does nothing.
 */
public final class StyleCommandFactory {

    private StyleCommandFactory() {
    }

    /** Applies the named style of the SCDL facet; a null facet has no styles. */
    public static Command createApplyStyleCommand(EditingDomain domain, EObject element, Facet facet, String name) {
        return createApplyCommand(domain, element, facet == null ? null : facet.getStyle(name));
    }

    /** Applies the named style of the project; a null project has no styles. */
    public static Command createApplyProjectStyleCommand(EditingDomain domain, DiagramElement element,
            Project project, String name) {
        return createApplyCommand(domain, element, project == null ? null : project.getStyle(name));
    }

    private static Command createApplyCommand(EditingDomain domain, EObject element, Style style) {
        if (style == null) {
            return IdentityCommand.INSTANCE;
        }
        CompoundCommand command = new CompoundCommand();
        command.append(SetCommand.create(domain, element, NotationPackage.Literals.NOTATION__NON_SELECTED_STYLE,
                EcoreUtil.copy(style)));
        if (element instanceof Edge) {
            command.append(SetCommand.create(domain, element,
                    NotationPackage.Literals.NOTATION__NON_SELECTED_EDGE_STYLE, EcoreUtil.copy(style)));
        }
        return command;
    }
}
