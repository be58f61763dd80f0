/*
 * Shortcut that gets an empty Jackson object node from the shared node factory.
 */
package unnamed;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

public final class JsonNodes
{
	public static ObjectNode createObjectNode()
	{
		return JsonNodeFactory.instance.objectNode();
	}
}
