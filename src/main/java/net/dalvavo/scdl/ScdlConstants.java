package net.dalvavo.scdl;

/**
 * Constants of the SCDL plug-in.
 */
public final class ScdlConstants {

    /** The id of the SCDL facet of a project. */
    public static final String FACET_ID = "net.dalvavo.scdl";

    private ScdlConstants() {
    }
}
