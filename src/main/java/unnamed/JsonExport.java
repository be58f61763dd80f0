package unnamed;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.tortaria.logmx.VersionFormat;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Export structure: an "export" object holding "by", "date", "comment",
 * "formatVersion", "logmxVersion" and a "data" object of named arrays.
 */
public final class JsonExport implements JsonExportable 
{
	/**
	 * Who did the export
	 */
	public	String							author;
	
	/**
	 * The date the export was created
	 */
	public	String							date;
	
	/**
	 * The comment entered at export time
	 */
	public	String							comment;
	
	/**
	 * The logmx version used to export
	 */
	public	int								logmxVersion;
	
	/**
	 * JSON nodes in named arrays
	 */
	private final Map<String, ArrayNode>	sections = new HashMap<String, ArrayNode>();
	
	{
		// Empty strings rather than null, so toJson writes text values for every field.
		author = "";
		date = "";
		comment = "";
		logmxVersion = 0;
	}
	
	@Override
	public final JsonNode toJson() 
	{
		// Data object: named arrays
		ObjectNode dataNode = JsonNodes.createObjectNode();
		for (Map.Entry<String, ArrayNode> section: sections.entrySet())
			dataNode.set(section.getKey(), section.getValue());
		
		ObjectNode exportNode = JsonNodes.createObjectNode();
		exportNode.put("by", author);
		exportNode.put("date", date);
		exportNode.put("comment", comment);
		// Fixed values are written, not this object's logmxVersion field.
		exportNode.put("formatVersion", "v1.1");
		exportNode.put("logmxVersion", VersionFormat.parseVersion("v8.2.0"));
		exportNode.set("data", dataNode);
		
		ObjectNode rootNode = JsonNodes.createObjectNode();
		rootNode.set("export", exportNode);
		return rootNode;
	}
	
	public static JsonExport fromJson(JsonNode rootNode)
	{
		JsonExport exportObj = new JsonExport();
		
		JsonNode exportNode = rootNode.get("export");
		// A root without "export" is rejected. Missing text fields below it read back as empty
		// strings.
		if (exportNode == null) throw new JsonFormatException("JSON field \"export\" missing in E.O.F.R");
		
		exportObj.author = exportNode.path("by").asText();
		exportObj.date = exportNode.path("date").asText();
		exportObj.comment = exportNode.path("comment").asText();
		
		// Format version is read but not checked
		exportNode.path("formatVersion").asText();
		
		// LogMX version number, 5000000 if missing
		exportObj.logmxVersion = exportNode.path("logmxVersion").asInt(5000000);
		
		// Import arrays by their names 
		JsonNode dataNode = exportNode.get("data");
		
		for (Iterator<String> it = dataNode.fieldNames(); it.hasNext();)
		{
			String name = it.next();
			// Every member of "data" is cast to ArrayNode, so a member that is not an array fails
			// here.
			exportObj.sections.put(name, (ArrayNode)dataNode.get(name));
		}
		
		return exportObj;
	}
	
	public final void putSection(String sectionId, ArrayNode sectionData)
	{
		// Putting a section under an existing ID replaces its earlier array.
		sections.put(sectionId, sectionData);
	}

	public final Set<Map.Entry<String, ArrayNode>> getSections()
	{
		// This is a view of the live map, so changes through it affect this export.
		return sections.entrySet();
	}
	
	public final ArrayNode getSection(String sectionId) 
	{
		return sections.get(sectionId);
	}
}
