/*
 * Declares a loader that reads an InputStream into a CAppContext and returns a boolean.
 */
package jalsavia.framework.inf;

import jalsavia.framework.common.CAppContext;

import java.io.InputStream;

public interface IAppContextDataAgent {
	public boolean load(CAppContext pAppContext, InputStream fis);
}
