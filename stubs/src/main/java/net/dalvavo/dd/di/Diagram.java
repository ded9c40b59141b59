// Stand-in for the editor framework: a diagram, the root diagram element.
package net.dalvavo.dd.di;

public interface Diagram extends DiagramElement {
}
