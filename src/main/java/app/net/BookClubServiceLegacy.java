/*
 * Declares no members of its own; it only inherits SourceLocation.
 */
package app.net;

public class BookClubServiceLegacy extends SourceLocation {
}
