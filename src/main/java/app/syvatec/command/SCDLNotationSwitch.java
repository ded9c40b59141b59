package app.syvatec.command;

import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.scdl.notation.SCDLEdge;
import net.dalvavo.scdl.notation.SCDLIdLabel;
import net.dalvavo.scdl.notation.SCDLKeywordLabel;
import net.dalvavo.scdl.notation.SCDLLabel;
import net.dalvavo.scdl.notation.SCDLShape;
import net.dalvavo.scdl.notation.SCDLSystemBoundaryShape;
import net.dalvavo.scdl.notation.SCDLWeightLabel;

import org.eclipse.emf.ecore.EObject;

/**
 * Switch over the SCDL notation classes and then the DI diagram element, dispatching as an EMF
 * generated switch does: the object's own case first, then its supertypes' cases, nearest first,
 * while a case answers null; then {@link #defaultCase}. Every case answers null unless
 * overridden.
 */
public class SCDLNotationSwitch<T> {

    public T doSwitch(EObject object) {
        T result = null;
        if (object instanceof SCDLIdLabel o) {
            result = caseSCDLIdLabel(o);
        }
        if (result == null && object instanceof SCDLKeywordLabel o) {
            result = caseSCDLKeywordLabel(o);
        }
        if (result == null && object instanceof SCDLWeightLabel o) {
            result = caseSCDLWeightLabel(o);
        }
        if (result == null && object instanceof SCDLLabel o) {
            result = caseSCDLLabel(o);
        }
        if (result == null && object instanceof SCDLSystemBoundaryShape o) {
            result = caseSCDLSystemBoundaryShape(o);
        }
        if (result == null && object instanceof SCDLShape o) {
            result = caseSCDLShape(o);
        }
        if (result == null && object instanceof SCDLEdge o) {
            result = caseSCDLEdge(o);
        }
        if (result == null && object instanceof DiagramElement o) {
            result = caseDiagramElement(o);
        }
        return result != null ? result : defaultCase(object);
    }

    public T caseSCDLIdLabel(SCDLIdLabel object) {
        return null;
    }

    public T caseSCDLKeywordLabel(SCDLKeywordLabel object) {
        return null;
    }

    public T caseSCDLWeightLabel(SCDLWeightLabel object) {
        return null;
    }

    public T caseSCDLLabel(SCDLLabel object) {
        return null;
    }

    public T caseSCDLSystemBoundaryShape(SCDLSystemBoundaryShape object) {
        return null;
    }

    public T caseSCDLShape(SCDLShape object) {
        return null;
    }

    public T caseSCDLEdge(SCDLEdge object) {
        return null;
    }

    public T caseDiagramElement(DiagramElement object) {
        return null;
    }

    /** Answers when no case does; also for a null object. */
    public T defaultCase(EObject object) {
        return null;
    }
}
