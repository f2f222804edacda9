package app.behavior;

import layout.LayoutBehavior;

/**
 * Adds nothing of its own; all behaviour comes from LayoutBehavior.
 */
public final class ContentBehavior extends LayoutBehavior {

}
