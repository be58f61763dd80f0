package unnamed;

/**
 * The update dialog was dismissed during the download.
 */
final class UpdateAbortedException extends Exception
{
}
