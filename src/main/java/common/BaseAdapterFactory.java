package common;

import net.dalvavo.scdl.notation.SCDLDiagram;
import net.dalvavo.scdl.notation.SCDLDiagramElement;
import net.dalvavo.scdl.notation.SCDLEdge;
import net.dalvavo.scdl.notation.SCDLGraphicalShape;
import net.dalvavo.scdl.notation.SCDLIdLabel;
import net.dalvavo.scdl.notation.SCDLKeywordLabel;
import net.dalvavo.scdl.notation.SCDLLabel;
import net.dalvavo.scdl.notation.SCDLNotationPackage;
import net.dalvavo.scdl.notation.SCDLShape;
import net.dalvavo.scdl.notation.SCDLSystemBoundaryShape;
import net.dalvavo.scdl.notation.SCDLWeightLabel;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * Adapter factory of the SCDL notation model: serves the SCDL notation package and hands each
 * notation object the item provider of its most specific class, from the getters below.
 */
public class BaseAdapterFactory extends AdapterFactoryImpl {

    @Override
    public boolean isFactoryForType(Object type) {
        return type == SCDLNotationPackage.eINSTANCE
                || type instanceof EObject && ((EObject) type).eClass().getEPackage() == SCDLNotationPackage.eINSTANCE;
    }

    @Override
    protected Adapter createAdapter(Notifier target) {
        if (target instanceof SCDLDiagram) {
            return getDiagramAdapter();
        } else if (target instanceof SCDLEdge) {
            return getEdgeAdapter();
        } else if (target instanceof SCDLIdLabel) {
            return getIdLabelAdapter();
        } else if (target instanceof SCDLWeightLabel) {
            return getWeightLabelAdapter();
        } else if (target instanceof SCDLKeywordLabel) {
            return getKeywordLabelAdapter();
        } else if (target instanceof SCDLLabel) {
            return getLabelAdapter();
        } else if (target instanceof SCDLSystemBoundaryShape) {
            return getSystemBoundaryAdapter();
        } else if (target instanceof SCDLShape) {
            return getShapeAdapter();
        } else if (target instanceof SCDLGraphicalShape) {
            return getGraphicalShapeAdapter();
        } else if (target instanceof SCDLDiagramElement) {
            return getDiagramElementAdapter();
        }
        return null;
    }

    /** The item provider of SCDL edges. */
    public Adapter getEdgeAdapter() {
        return null;
    }

    /** The item provider of SCDL diagrams. */
    public Adapter getDiagramAdapter() {
        return null;
    }

    /** The item provider of SCDL shapes. */
    public Adapter getShapeAdapter() {
        return null;
    }

    /** The item provider of SCDL labels. */
    public Adapter getLabelAdapter() {
        return null;
    }

    /** The item provider of id labels. */
    public Adapter getIdLabelAdapter() {
        return null;
    }

    /** The item provider of weight labels. */
    public Adapter getWeightLabelAdapter() {
        return null;
    }

    /** The item provider of keyword labels. */
    public Adapter getKeywordLabelAdapter() {
        return null;
    }

    /** The item provider of system boundary shapes. */
    public Adapter getSystemBoundaryAdapter() {
        return null;
    }

    /** The item provider of graphical shapes. */
    public Adapter getGraphicalShapeAdapter() {
        return null;
    }

    /** The item provider of the other SCDL diagram elements. */
    public Adapter getDiagramElementAdapter() {
        return null;
    }
}
