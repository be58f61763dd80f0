/*
 * A named column of a log; LogEntry creates five fixed columns.
 */
package unnamed;

/**
 * A column of a log.
 */
public final class LogField
{
	private final String name;

	public LogField( String name )
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
}
