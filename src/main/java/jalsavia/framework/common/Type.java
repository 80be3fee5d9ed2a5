/*
 * Named ArrayList subclasses give fixed element types for int, double, String and UUID lists, and
 * StringArray adds a bulk add from an array plus a Return holder for out-parameters.
 */
package jalsavia.framework.common;

import java.util.ArrayList;
import java.util.UUID;

public abstract class Type {
	public static class IntArray extends ArrayList<Integer>{
		private static final long serialVersionUID = 5332676735691965147L;
	}

	public static class DoubleArray extends ArrayList<Double>{
		private static final long serialVersionUID = -6034838819035550565L;		
	}
		
	public static class StringArray extends ArrayList<String>{
		private static final long serialVersionUID = 5007415372813731666L;
		public static class Return {	public StringArray	value = null;	}
		
		/**
		 * Appends in array order; a null array throws NullPointerException at stra.length.
		 */
		public void addAll(String stra[])
		{
			for (int inx=0; inx<stra.length; inx++)
			{
				add(stra[inx]);
			}
		}
	}
	
	public final static class UuidArray extends ArrayList<UUID>{
		private static final long serialVersionUID = 7367415516855279788L;
	}
}
