// Stand-in for the editor framework: the sides an edge can be anchored on.
package net.dalvavo.notation;

import net.dalvavo.emf.common.ecore.EPackageBuilder;

public enum SideKind implements EPackageBuilder.Literal {
    TOP, RIGHT, BOTTOM, LEFT, SPECIAL
}
