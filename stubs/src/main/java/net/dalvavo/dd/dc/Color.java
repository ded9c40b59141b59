// Stand-in for the editor framework: an RGB colour.
package net.dalvavo.dd.dc;

import org.eclipse.emf.ecore.EObject;

public interface Color extends EObject {
}
