/*
 * Final subclass of TagItemBase that adds no members or behavior.
 */
package app.tagcloud;

public final class TagItem extends TagItemBase {
}
