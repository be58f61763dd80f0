/*
 * Writes a JsonExport to a JSON tree, parses the text back and checks that the fields and a
 * section survive, and that fromJson rejects an object without the export root.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;

class JsonExportTest
{
	@Test
	void writesAndReadsBackAnExport() throws Exception
	{
		final JsonExport export = new JsonExport();
		export.author = "ann";
		export.comment = "night run";
		final ArrayNode marks = JsonNodeFactory.instance.arrayNode().add( "row 3" );
		export.putSection( "marks", marks );

		final String text = export.toJson().toString();
		final JsonExport back = JsonExport.fromJson( new ObjectMapper().readTree( text ) );

		assertEquals( "ann", back.author );
		assertEquals( "night run", back.comment );
		// logmxVersion is never set here, so the 8002000 read back must be written by toJson
		// itself.
		assertEquals( 8002000, back.logmxVersion );
		// Sections are compared by JSON node equality, not identity.
		assertEquals( marks, back.getSection( "marks" ) );
	}

	@Test
	void rejectsARootWithoutExport()
	{
		assertThrows( JsonFormatException.class, () -> JsonExport.fromJson( JsonNodes.createObjectNode() ) );
	}
}
