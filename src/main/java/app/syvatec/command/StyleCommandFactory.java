package app.syvatec.command;

import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.notation.Edge;
import net.dalvavo.notation.NotationPackage;
import net.dalvavo.notation.Style;
import net.dalvavo.project.Facet;
import net.dalvavo.project.Project;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CommandWrapper;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.command.IdentityCommand;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Commands that give a diagram element a copy of a named style as its style, and an edge also as
 * its edge style; a project style is laid over the styles already there. Without such a style there
 * is nothing to apply and the command does nothing.
 */
public final class StyleCommandFactory {

    private StyleCommandFactory() {
    }

    /** Applies the named style of the SCDL facet; a null facet has no styles. */
    public static Command createApplyStyleCommand(EditingDomain domain, EObject element, Facet facet, String name) {
        return createApplyCommand(domain, element, facet == null ? null : facet.getStyle(name), false);
    }

    /**
     * Applies the named style of the project on top of the element's styles: what it sets changes,
     * the rest stays; a null project has no styles. The command is built when it is first checked
     * (an OptionalCommand checks it as it runs), so it sees the styles set by the commands before it.
     */
    public static Command createApplyProjectStyleCommand(EditingDomain domain, DiagramElement element,
            Project project, String name) {
        return new CommandWrapper() {
            @Override
            protected Command createCommand() {
                return createApplyCommand(domain, element, project == null ? null : project.getStyle(name), true);
            }
        };
    }

    private static Command createApplyCommand(EditingDomain domain, EObject element, Style style, boolean over) {
        if (style == null) {
            return IdentityCommand.INSTANCE;
        }
        CompoundCommand command = new CompoundCommand();
        command.append(createSetCommand(domain, element, NotationPackage.Literals.NOTATION__NON_SELECTED_STYLE, style,
                over));
        if (element instanceof Edge) {
            command.append(createSetCommand(domain, element,
                    NotationPackage.Literals.NOTATION__NON_SELECTED_EDGE_STYLE, style, over));
        }
        return command;
    }

    /** Sets a copy of the style, or over a style already there only the values the style sets. */
    private static Command createSetCommand(EditingDomain domain, EObject element, EReference feature, Style style,
            boolean over) {
        Style copy = EcoreUtil.copy(style);
        EObject current = (EObject) element.eGet(feature);
        if (!over || current == null) {
            return SetCommand.create(domain, element, feature, copy);
        }
        CompoundCommand command = new CompoundCommand();
        for (EStructuralFeature styleFeature : style.eClass().getEAllStructuralFeatures()) {
            if (style.eIsSet(styleFeature)) {
                command.append(SetCommand.create(domain, current, styleFeature, copy.eGet(styleFeature)));
            }
        }
        return command;
    }
}
