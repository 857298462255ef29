/*
 * Abstract base type with no members, extended by TagItem.
 */
package app.tagcloud;

public abstract class TagItemBase {
}
