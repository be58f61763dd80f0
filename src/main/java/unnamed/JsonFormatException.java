/*
 * Unchecked exception whose message describes unexpected JSON structure.
 */
package unnamed;

/**
 * A JSON document that does not have the expected structure.
 */
public final class JsonFormatException extends RuntimeException
{
	public JsonFormatException( String message )
	{
		super( message );
	}
}
