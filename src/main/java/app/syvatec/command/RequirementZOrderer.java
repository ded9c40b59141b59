/*
 * Extends a position sorter for SCDL diagrams. The inherited compound move command is built first.
 * Then each moved diagram element is treated as a container, and more moves are appended for it:
 * shapes of model Elements that sit before the last Requirement shape in the container's owned
 * list are moved to that Requirement's index. The extra moves are computed against the order left
 * by the moves already in the command.
 */
package app.syvatec.command;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.scdl.Element;
import net.dalvavo.scdl.Requirement;
import net.dalvavo.scdl.notation.SCDLDiagram;
import net.dalvavo.scdl.notation.SCDLLabel;
import net.dalvavo.scdl.notation.SCDLNotationPackage;
import net.dalvavo.scdl.notation.SCDLShape;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.command.MoveCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Position-sorter for SCDL diagrams: inside each moved container, Element shapes
 * that come before the last Requirement shape are moved to that Requirement's index.
 */
public class RequirementZOrderer extends PositionSorter<SCDLDiagram> {

    /**
     * Shared instance for the base SCDL diagram type.
     */
    public static final RequirementZOrderer instance = new RequirementZOrderer(SCDLDiagram.class);

    /**
     * Classification of owned elements, used while scanning a container's children.
     */
    enum ShapeKind {REQUIREMENT, ELEMENT, OTHER};

    public RequirementZOrderer(Class<? extends SCDLDiagram> diagramType) {
        super(diagramType);
    }

    @Override
    protected CompoundCommand createMoveCommand(EditingDomain editingDomain, Collection<?> objects) {
        CompoundCommand command = super.createMoveCommand(editingDomain, objects);
        // Objects that are not DiagramElements get only the inherited moves.
        for (Object object : objects) {
            if (object instanceof DiagramElement) {
                appendMoves(command, editingDomain, (DiagramElement) object);
            }
        }
        return command;
    }

    private void appendMoves(CompoundCommand command, EditingDomain editingDomain, DiagramElement container) {
        // The moves appended so far run first, so the order they leave is the one looked at.
        List<DiagramElement> candidates = new ArrayList<>(container.getOwnedElement());
        // Replays earlier moves on this container against the copy by removing the value and
        // reinserting it at the move's index; for example, [a,b,c] with c moved to 0 becomes
        // [c,a,b].
        for (Command appended : command.getCommandList()) {
            if (appended instanceof MoveCommand move && move.getOwner() == container) {
                candidates.remove(move.getValue());
                candidates.add(move.getIndex(), (DiagramElement) move.getValue());
            }
        }
        List<DiagramElement> floating = new ArrayList<>();
        int backRequirement = -1;
        // The scan runs from the back, so the first Requirement met is the last one in the list,
        // and each ELEMENT before it is inserted at 0 to keep list order. For example,
        // [E1,R1,E2,R2,E3] gives backRequirement 3 and floating [E1,E2], while E3 stays where it
        // is.
        for (int index = candidates.size() - 1; index >= 0; --index) {
            DiagramElement candidate = candidates.get(index);
            ShapeKind kind = kindOf(candidate);
            if (backRequirement < 0) {
                if (kind == ShapeKind.REQUIREMENT) {
                    backRequirement = index;
                }
            } else if (kind == ShapeKind.ELEMENT) {
                floating.add(0, candidate);
            }
        }
        // A value of -1 means no Requirement was found, and 0 means nothing precedes the
        // Requirement. appendIfCanExecute adds only the moves that report they can execute.
        if (backRequirement > 0) {
            for (DiagramElement element : floating) {
                command.appendIfCanExecute(MoveCommand.create(editingDomain, container, DIPackage.Literals.DIAGRAM_ELEMENT__OWNED_ELEMENT, element, backRequirement));
            }
        }
    }

    private ShapeKind kindOf(DiagramElement element) {
        // Labels are excluded even though they are shapes. The model element resolved through
        // SCDLUtil decides the kind, and Requirement is tested before Element, so an object
        // matching both counts as a Requirement.
        if (element instanceof SCDLShape && !(element instanceof SCDLLabel)) {
            EObject modelElement = SCDLUtil.resolve(element);
            if (modelElement instanceof Requirement) {
                return ShapeKind.REQUIREMENT;
            }
            if (modelElement instanceof Element) {
                return ShapeKind.ELEMENT;
            }
        }
        return ShapeKind.OTHER;
    }

}
