/*
 * Splits a stream of bytes into top-level JSON objects by counting braces outside string literals,
 * then parses each complete object with Jackson and passes it to the consumer. The depth, string
 * and escape state and the partial buffer all persist between feed calls, so an object may be
 * split anywhere across pieces.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.function.Consumer;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Reads JSON objects from bytes that arrive in pieces (an object may span several pieces), and hands
 * each whole top-level object to a consumer. Braces are counted outside strings.
 */
public final class JsonLineReader
{
	private static final ObjectMapper    MAPPER   = new ObjectMapper();

	private final Consumer<JsonNode>     consumer;
	/** Only white space is allowed between objects, else anything is skipped there */
	private final boolean                strict;

	/** The bytes of the object being read */
	private final ByteArrayOutputStream  buffer   = new ByteArrayOutputStream();
	private int                          depth    = 0;
	private boolean                      inString = false;
	private boolean                      escaped  = false;

	public JsonLineReader( Consumer<JsonNode> consumer, boolean strict )
	{
		this.consumer = consumer;
		this.strict   = strict;
	}

	/**
	 * Reads the bytes. A broken object, or in strict mode anything but white space between objects,
	 * is dropped and reported by an exception once all the bytes are read.
	 */
	public void feed( byte[] bytes ) throws IOException
	{
		IOException error = null;
		for( byte b : bytes )
		{
			// Between objects, every byte up to the next '{' is skipped; that '{' resets the
			// buffer and then raises the depth below.
			if( depth == 0 )
			{
				if( b != '{' )
				{
					if( strict && !Character.isWhitespace( b ) )
						error = new IOException( "Unexpected character between JSON objects: " + (char) b );
					continue;
				}
				buffer.reset();
			}
			buffer.write( b );

			// Braces inside strings are not counted: in {"a":"}"} the quoted } leaves the depth at
			// 1 until the last byte.
			if( inString )
			{
				if( escaped ) escaped = false;
				else if( b == '\\' ) escaped = true;
				else if( b == '"' ) inString = false;
			}
			else if( b == '"' ) inString = true;
			else if( b == '{' ) depth++;
			else if( b == '}' && --depth == 0 )
			{
				final JsonNode node;
				try
				{
					node = MAPPER.readTree( buffer.toByteArray() );
				}
				catch( IOException ex )
				{
					// The depth is already 0 here, so the next '{' starts a fresh object; only the
					// last error of this call is thrown.
					error = ex;
					continue;
				}
				consumer.accept( node );
			}
		}
		if( error != null ) throw error;
	}
}
