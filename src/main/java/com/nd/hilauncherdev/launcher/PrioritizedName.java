/*
 * Pairs a name with an int priority; comparisons order by ascending priority, and a null argument
 * returns this object's own priority.
 */
package com.nd.hilauncherdev.launcher;

final class PrioritizedName
		implements Comparable
{
	private String name;
	private int priority;

	@Override
	public final int compareTo( Object other )
	{
		PrioritizedName otherName = (PrioritizedName) other;
		if ( other == null )
			return this.priority;
		return this.priority - otherName.priority;
	}

	public PrioritizedName( String name , int priority )
	{
		this.name = name;
		this.priority = priority;
	}

	public final String getName()
	{
		return this.name;
	}
}
