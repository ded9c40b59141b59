// Stand-in for the editor framework: how a layout aligns its content.
package net.dalvavo.dd.dc;

public enum AlignmentKind {
    START, CENTER, END
}
