/*
 * Null-tolerant equality that delegates to java.util.Objects.equals.
 */
package unnamed;

import java.util.Objects;

public final class ObjectUtils
{
	/**
	 * @return <code>true</code> if both are <code>null</code> or equal.
	 */
	public static boolean equal( Object a, Object b )
	{
		return Objects.equals( a, b );
	}
}
