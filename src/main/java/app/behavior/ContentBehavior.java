package app.behavior;

import androidx.emoji2.text.flatbuffer.Table;

/**
 * Adds nothing of its own; all behaviour comes from Table.
 */
public final class ContentBehavior extends Table {

}
