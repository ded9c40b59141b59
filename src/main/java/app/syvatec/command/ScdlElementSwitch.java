/*
 * Sends an EMF object to the typed case methods in the fixed order of doSwitch and returns the
 * first non-null answer, so a subclass overrides only the cases it needs. The case methods are
 * hooks that doSwitch alone calls, and defaultCase takes anything left.
 */
package app.syvatec.command;

import net.dalvavo.scdl.AbstractRequirement;
import net.dalvavo.scdl.Comment;
import net.dalvavo.scdl.ConstraintPairing;
import net.dalvavo.scdl.Element;
import net.dalvavo.scdl.Interaction;
import net.dalvavo.scdl.Requirement;
import net.dalvavo.scdl.RequirementGroup;
import net.dalvavo.scdl.RequirementGroupPairing;
import net.dalvavo.scdl.RequirementPairing;
import net.dalvavo.scdl.SCDLModelElement;
import net.dalvavo.scdl.SystemBoundaryInteraction;

import org.eclipse.emf.ecore.EObject;

/**
 * Switch over the SCDL model, dispatching as an EMF generated switch does: the case of the
 * object's own type first, then the cases of its supertypes, nearest first, while a case answers
 * null; then {@link #defaultCase}. Every case answers null unless overridden.
 */
public class ScdlElementSwitch<T> {

    public T doSwitch(EObject object) {
        T result = null;
        // This first test needs no null guard because result is still null; each later test runs
        // only while every earlier matching case has answered null.
        if (object instanceof SystemBoundaryInteraction o) {
            result = caseSystemBoundaryInteraction(o);
        }
        // Example: a SystemBoundaryInteraction that is also an Interaction, in a subclass
        // overriding only caseInteraction, gets null from caseSystemBoundaryInteraction and then
        // its answer here.
        if (result == null && object instanceof Interaction o) {
            result = caseInteraction(o);
        }
        if (result == null && object instanceof Requirement o) {
            result = caseRequirement(o);
        }
        if (result == null && object instanceof AbstractRequirement o) {
            result = caseAbstractRequirement(o);
        }
        // The order of these tests, not the type hierarchy, decides which case answers first, so
        // an object that is both an Element and a RequirementGroup reaches caseElement before
        // caseRequirementGroup.
        if (result == null && object instanceof Element o) {
            result = caseElement(o);
        }
        if (result == null && object instanceof RequirementGroup o) {
            result = caseRequirementGroup(o);
        }
        if (result == null && object instanceof RequirementGroupPairing o) {
            result = caseRequirementGroupPairing(o);
        }
        if (result == null && object instanceof ConstraintPairing o) {
            result = caseConstraintPairing(o);
        }
        if (result == null && object instanceof RequirementPairing o) {
            result = caseRequirementPairing(o);
        }
        if (result == null && object instanceof Comment o) {
            result = caseComment(o);
        }
        if (result == null && object instanceof SCDLModelElement o) {
            result = caseSCDLModelElement(o);
        }
        // A case that answers null counts as no match, and a null object fails every instanceof
        // test, so both end here.
        return result != null ? result : defaultCase(object);
    }

    /**
     * Answering non-null here stops the chain, so the supertype cases below are never asked.
     */
    public T caseSystemBoundaryInteraction(SystemBoundaryInteraction object) {
        return null;
    }

    public T caseInteraction(Interaction object) {
        return null;
    }

    public T caseRequirement(Requirement object) {
        return null;
    }

    public T caseAbstractRequirement(AbstractRequirement object) {
        return null;
    }

    public T caseElement(Element object) {
        return null;
    }

    public T caseRequirementGroup(RequirementGroup object) {
        return null;
    }

    public T caseRequirementGroupPairing(RequirementGroupPairing object) {
        return null;
    }

    public T caseConstraintPairing(ConstraintPairing object) {
        return null;
    }

    public T caseRequirementPairing(RequirementPairing object) {
        return null;
    }

    public T caseComment(Comment object) {
        return null;
    }

    public T caseSCDLModelElement(SCDLModelElement object) {
        return null;
    }

    /** Answers when no case does; also for a null object. */
    public T defaultCase(EObject object) {
        // Unless overridden, doSwitch answers null for an object that no case answers.
        return null;
    }
}
