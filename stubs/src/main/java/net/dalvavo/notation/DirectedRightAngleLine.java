// Stand-in for the editor framework: a right-angle line drawn with a direction.
package net.dalvavo.notation;

public interface DirectedRightAngleLine extends RightAngleLine {
}
