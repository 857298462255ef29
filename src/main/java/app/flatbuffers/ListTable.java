/*
 * Subclass of Table that declares no members of its own.
 */
package app.flatbuffers;

public final class ListTable extends Table {
}
