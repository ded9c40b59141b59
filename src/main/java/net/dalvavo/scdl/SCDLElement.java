package net.dalvavo.scdl;

import org.eclipse.emf.ecore.EObject;

/**
 * The root of every SCDL model object.
 */
public interface SCDLElement extends EObject {
}
