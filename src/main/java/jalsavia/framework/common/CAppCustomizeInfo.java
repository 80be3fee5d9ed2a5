/*
 * One registration that pairs an interface name (impl) with an implementing class name (cls), plus
 * its properties. Entries order by impl so a list of them can be sorted once and then
 * binary-searched.
 */
package jalsavia.framework.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

public class CAppCustomizeInfo implements Comparable<CAppCustomizeInfo>{

    public static class Array extends ArrayList<CAppCustomizeInfo> {
        
        private static final long serialVersionUID = -2039605227601390184L;
    }
    
    public  String  cls;
    public  String  impl;
    public  Properties prps = new Properties();

    /**
     * Copies only the two names; prps stays this object's own.
     */
    public void copy(CAppCustomizeInfo r) {
        cls  = r.cls;
        impl = r.impl;
    }

    @Override
    public int compareTo(CAppCustomizeInfo arg0) {
        return impl.compareTo(arg0.impl);
    }

    public static void sort(Array paData) {
        Object[] pData = paData.toArray();
        Arrays.sort(pData);
        int count = pData.length;
        for (int inx=0; inx<count; inx++)
            paData.set(inx, (CAppCustomizeInfo)pData[inx]);
    }
    
    /**
     * Builds a key with only impl set. The result is meaningful only on a list already sorted by
     * impl. If several entries share an impl, any one of them may be returned.
     */
    public static CAppCustomizeInfo search(String ifName, Array data) {
        CAppCustomizeInfo key = new CAppCustomizeInfo();
        key.impl = ifName;
        int inx = Arrays.binarySearch(data.toArray(), key);
        if (inx >= 0)
            return data.get(inx);
        
        return null;
    }
}
