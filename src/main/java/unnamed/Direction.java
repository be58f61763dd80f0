/*
 * Int codes naming the two directions of a search.
 */
package unnamed;

public final class Direction
{
	public static final int FORWARD  = 0;
	public static final int BACKWARD = 1;
}
