// Stand-in for the editor framework: the size of a shape.
package net.dalvavo.notation;

import net.dalvavo.dd.dc.Dimension;

public interface Size extends Dimension {
}
