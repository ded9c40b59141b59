/*
 * Creates typed SCDL objects through the one factory that SCDLPackage.build fills with
 * implementation suppliers.
 */
package net.dalvavo.scdl;

import org.eclipse.emf.ecore.EFactory;

/**
 * Creates SCDL model elements.
 */
public interface SCDLFactory extends EFactory {
    SCDLFactory eINSTANCE = new SCDLPackage.FactoryImpl();

    /**
     * Each method casts create's result, such as a RequirementImpl for REQUIREMENT.
     */
    default Requirement createRequirement() {
        return (Requirement) create(SCDLPackage.Literals.REQUIREMENT);
    }

    default Element createElement() {
        return (Element) create(SCDLPackage.Literals.ELEMENT);
    }

    default RequirementGroup createRequirementGroup() {
        return (RequirementGroup) create(SCDLPackage.Literals.REQUIREMENT_GROUP);
    }
}
