// Stand-in for the editor framework: a rectangle, its top-left point and its dimension.
package net.dalvavo.dd.dc;

public interface Bounds extends Point, Dimension {
}
