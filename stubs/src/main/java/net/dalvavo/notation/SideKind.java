// Stand-in for the editor framework: the sides an edge can be anchored on.
package net.dalvavo.notation;

import org.eclipse.emf.common.util.Enumerator;

public enum SideKind implements Enumerator {
    TOP, RIGHT, BOTTOM, LEFT, SPECIAL;

    @Override
    public int getValue() {
        return ordinal();
    }

    @Override
    public String getName() {
        return name();
    }

    @Override
    public String getLiteral() {
        return name();
    }
}
