package unnamed;

/**
 * A regular expression that does not compile.
 */
public final class InvalidPatternException extends Exception
{
}
