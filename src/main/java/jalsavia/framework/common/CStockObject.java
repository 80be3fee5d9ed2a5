/*
 * Cache record in CAppContext.mStockObj: findStockObject matches on mClassName, and mStock holds
 * the shared instance.
 */
package jalsavia.framework.common;

import java.util.ArrayList;

public class CStockObject {

    public static class Array extends ArrayList<CStockObject> {
        private static final long serialVersionUID = 21114859943243159L;
    }
    public String   mLibName        = null;
    public String   mClassName      = null;
    public String   mInterfaceName  = null;
    public Object   mStock          = null;
}
