// Stand-in for the EMF Transaction library: the lookup of an object's editing domain.
package org.eclipse.emf.transaction.util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Editing-domain lookup, answered from the object's resource set as EMF.Edit does.
 */
public final class TransactionUtil {

    private TransactionUtil() {
    }

    /** The editing domain of the object's resource set, or null. */
    public static EditingDomain getEditingDomain(EObject object) {
        return AdapterFactoryEditingDomain.getEditingDomainFor(object);
    }
}
