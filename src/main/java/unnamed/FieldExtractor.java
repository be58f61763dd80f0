/*
 * Built by SearchController.find, either one per column or a single instance with a null name, and
 * applied to each row to get the text to search.
 */
package unnamed;

import java.util.List;

import com.tortaria.logmx.business.LogRow;

/**
 * Extracts the text to search from a row: one column, or the whole row.
 */
public final class FieldExtractor
{
	private final String fieldName;

	/**
	 * @param fieldName the column, or <code>null</code> for the whole row.
	 */
	public FieldExtractor( String fieldName )
	{
		this.fieldName = fieldName;
	}

	/**
	 * @return the value of the column, <code>null</code> when there is no such column.
	 */
	public String extract( LogRow row, List<LogField> columns )
	{
		if( fieldName == null ) return row.getText();
		// Columns are matched by name in order and the first match wins; "Level" among Date, Level
		// and so on gives index 1, and a row shorter than that yields null.
		for( int i = 0; i < columns.size(); i++ )
		{
			if( fieldName.equals( columns.get( i ).getName() ) ) return row.getValue( i );
		}
		return null;
	}
}
