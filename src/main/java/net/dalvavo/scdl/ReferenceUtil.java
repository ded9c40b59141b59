package net.dalvavo.scdl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcorePackage;

/**
 * The objects that refer to an SCDL element from an owner: objects of a class with a link, a
 * single non-containment reference that takes any object (such as a requirement's link or an
 * interaction's source).
 */
public final class ReferenceUtil {

    private ReferenceUtil() {
    }

    /** The object's link feature: its first changeable single reference to any object; null if none. */
    public static EStructuralFeature referenceFeature(EObject object) {
        return linkOf(object.eClass());
    }

    /**
     * The class of the objects that refer to the element from the owner: the first concrete class
     * with a link among the types of the owner's containments and their subclasses; null if none.
     */
    public static EClass referenceClassFor(SCDLElement element, EObject owner) {
        for (EReference containment : owner.eClass().getEAllContainments()) {
            EClass type = containment.getEReferenceType();
            for (EClassifier classifier : type.getEPackage().getEClassifiers()) {
                if (classifier instanceof EClass eClass && !eClass.isAbstract() && type.isSuperTypeOf(eClass)
                        && linkOf(eClass) != null) {
                    return eClass;
                }
            }
        }
        return null;
    }

    private static EReference linkOf(EClass eClass) {
        for (EReference reference : eClass.getEAllReferences()) {
            if (!reference.isMany() && !reference.isContainment() && reference.isChangeable()
                    && reference.getEType() == EcorePackage.Literals.EOBJECT) {
                return reference;
            }
        }
        return null;
    }
}
