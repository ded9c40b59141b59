package app.syvatec.command;

import java.util.Collection;
import java.util.Collections;

import net.dalvavo.dd.di.DiagramElement;

import org.eclipse.emf.ecore.EObject;

/**
 * The copy targets of an object in a copy mode of {@link BaseCopyCommand}: a diagram element of
 * the copied source takes every model element it shows; nothing else takes anything.
 */
public class CopyTargetSwitch extends SCDLNotationSwitch<Collection<? extends EObject>> {

    private final int copyMode;

    public CopyTargetSwitch(int copyMode) {
        this.copyMode = copyMode;
    }

    @Override
    public Collection<? extends EObject> caseDiagramElement(DiagramElement diagramElement) {
        return copyMode == BaseCopyCommand.SOURCE ? diagramElement.getModelElements() : null;
    }

    @Override
    public Collection<? extends EObject> defaultCase(EObject object) {
        return Collections.emptyList();
    }
}
