/*
 * Implemented by types that can write themselves out as a Jackson JSON tree.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;

public interface JsonExportable
{
	JsonNode toJson();
}
