package app.syvatec.command;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.emf.common.ecore.EObjectUtil;
import net.dalvavo.notation.Shape;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.edit.command.MoveCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

import support.ZOrderStrategy;

/**
 * Z-order strategy for diagrams of one type: the given shapes take the places they hold among
 * their owner's elements in the order of their positions, top to bottom, then left to right.
 * Other elements keep their places.
 */
public class PositionSorter<T> implements ZOrderStrategy<T> {

    private static final Comparator<Shape> positionOrder = Comparator
            .<Shape>comparingDouble(shape -> shape.getLocation().getY())
            .thenComparingDouble(shape -> shape.getLocation().getX());

    protected final Class<? extends T> diagramType;

    public PositionSorter(Class<? extends T> diagramType) {
        this.diagramType = diagramType;
    }

    @Override
    public Command createOrderCommand(EditingDomain domain, Collection<?> objects) {
        return createMoveCommand(domain, objects);
    }

    /**
     * The moves for the located shapes among the objects that lie in a diagram of this type; other
     * objects are skipped.
     */
    protected CompoundCommand createMoveCommand(EditingDomain editingDomain, Collection<?> objects) {
        Map<DiagramElement, List<Shape>> shapesByOwner = new LinkedHashMap<>();
        for (Object object : objects) {
            if (object instanceof Shape shape && shape.getLocation() != null && shape.getOwningElement() != null
                    && EObjectUtil.getAncestor(diagramType, shape) != null) {
                shapesByOwner.computeIfAbsent(shape.getOwningElement(), owner -> new ArrayList<>()).add(shape);
            }
        }
        CompoundCommand command = new CompoundCommand();
        shapesByOwner.forEach((owner, shapes) -> {
            List<DiagramElement> elements = new ArrayList<>(owner.getOwnedElement());
            int[] places = shapes.stream().mapToInt(elements::indexOf).sorted().toArray();
            shapes.sort(positionOrder);
            for (int i = 0; i < places.length; i++) {
                Shape shape = shapes.get(i);
                if (elements.get(places[i]) != shape) {
                    // The list mirrors the moves so far, as the commands will run in order.
                    elements.remove(shape);
                    elements.add(places[i], shape);
                    command.append(MoveCommand.create(editingDomain, owner,
                            DIPackage.Literals.DIAGRAM_ELEMENT__OWNED_ELEMENT, shape, places[i]));
                }
            }
        });
        return command;
    }
}
