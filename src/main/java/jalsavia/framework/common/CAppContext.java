/*
 * Maps interface names to implementation class names and creates instances of those classes by
 * reflection. initialize must run first. It loads the entries through a pluggable data agent and
 * sorts them by interface name, because lookups by interface name use a binary search over that
 * list. Objects created through getStockObject are cached by class name, so later calls with the
 * same class get back the same instance.
 */
package jalsavia.framework.common;

import android.app.Application;
import android.content.res.AssetManager;

import jalsavia.framework.inf.IAppContextDataAgent;

import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CAppContext {

    /**
     * Filled by the data agent during initialize and then sorted by impl. CAppCustomizeInfo.search
     * depends on this order.
     */
    public  CAppCustomizeInfo.Array mCustomInfo  = new CAppCustomizeInfo.Array();
    /**
     * Cache of instances created by getStockObject. findStockObject scans it linearly by class
     * name.
     */
    public  CStockObject.Array      mStockObj    = new CStockObject.Array();
    public  boolean                 mCommonLang  = false;
    private static final Logger logger
        = Logger.getLogger(CAppContext.class.getSimpleName());
    
    public  Application      mApp  = null;
    public  AssetManager     mAmg  = null;
    
    /**
     * Creates the agent class named by appCxtDaClsName, which must implement IAppContextDataAgent,
     * and lets it fill mCustomInfo from the stream. If either step fails, it logs, returns false,
     * and leaves mApp and mAmg unset.
     */
    public boolean initialize(
        String appCxtDaClsName, InputStream is, Application app, AssetManager amg)
                                                                        {
        BasicReturn.TypeObject retVal = new BasicReturn.TypeObject();
        boolean bRes
            = createObject(
                appCxtDaClsName, "jalsavia.framework.inf.IAppContextDataAgent", retVal);
        if(!bRes){
            logger.log(Level.SEVERE,
                appCxtDaClsName + " 컴포넌트 객체 생성 실패.");
            return false;
        }
        
        IAppContextDataAgent piAppCxtDA = (IAppContextDataAgent) retVal.value;
        bRes = piAppCxtDA.load(this, is);
        if(!bRes){
            logger.log(Level.SEVERE,
                "InputStream에서 실행환경 설정 자료 읽기 실패.");
            return false;
        }
        mApp = app;
        mAmg = amg;
        // Sorting after load enables binary search. Entries appended later through
        // addCustomizeInfo are not sorted again.
        CAppCustomizeInfo.sort(mCustomInfo);
        return true;
    }
    
    /**
     * Loads clsName and, when ifName is non-empty, checks that the class or one of its
     * superclasses directly declares an interface with exactly that name. Interfaces that only
     * other interfaces extend are not examined. On success it instantiates through the no-argument
     * constructor. A missing class, a missing interface, or a failed instantiation returns false
     * and leaves ret unchanged.
     */
    public static boolean createObject(
        String clsName, String ifName, BasicReturn.TypeObject ret) {
        
        try {
            Class<?> cls = Class.forName(clsName);
            if (!Safe.isEmpty(ifName)) {
                //  ifName 지정이 있으면
                //  그 인터페이스를 제공하는 가의 여부를 확인한다.
                boolean bImpl = false;
                // Example: if B extends A and A implements the interface, B's own interfaces do
                // not match, so the loop moves to A, where the match is found.
                Class<?> clsTmp = cls;
                while (bImpl == false && clsTmp != null){
                    Class<?>[] impls = clsTmp.getInterfaces();
                    int count = impls.length;
                    for (int inx = 0; inx < count; inx++){
                        if (impls[inx].getName().equals(ifName)){
                            bImpl = true;
                            break;
                        }
                    }
                    // getSuperclass returns null above Object, which ends the loop when nothing
                    // matches.
                    if (bImpl == false)
                        clsTmp = clsTmp.getSuperclass();
                }
                if (bImpl == false)
                    return false;
            }
            ret.value = cls.newInstance();
            return true;
            
        } catch (ClassNotFoundException e) {
            return false;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * Finds the entry whose impl equals ifName and instantiates its cls, requiring that class to
     * implement the same interface name.
     */
    public boolean createObject(String ifName, BasicReturn.TypeObject ret){
        
        CAppCustomizeInfo customInfo = CAppCustomizeInfo.search(ifName, mCustomInfo);
        if(customInfo == null){
            logger.log(Level.SEVERE,
                ifName + " 인터페이스를 구현하는 사용자정의 컴포넌트가 등록되지 않음.");
            return false;
        }
        return createObject(customInfo.cls, customInfo.impl, ret);
    }
    
    /**
     * Returns the cached instance for clsName if there is one; otherwise it creates the object,
     * caches it, and returns it. The cache is keyed by class name only, so ifName is checked only
     * on the first call for a class.
     */
    public boolean getStockObject(String clsName, String ifName, BasicReturn.TypeObject ret) {
        boolean bRes = false;
        CStockObject stock = findStockObject(clsName);
        if (stock != null) {
            ret.value = stock.mStock;
            if (stock.mStock != null)
                return true;
            
            return false;
        }
        bRes = createObject(clsName, ifName, ret);
        if (bRes && ret.value != null) {
            stock = new CStockObject();
            stock.mInterfaceName    = ifName;
            stock.mClassName        = clsName;
            stock.mStock            = ret.value;
            mStockObj.add(stock);
            return true;
        }
        return false;
    }

    public boolean getStockObject(String ifName, BasicReturn.TypeObject ret) {
        CAppCustomizeInfo customInfo = CAppCustomizeInfo.search(ifName, mCustomInfo);
        if (customInfo == null) {
            logger.log(Level.SEVERE,
                ifName + " 인터페이스를 구현하는 사용자정의 컴포넌트가 등록되지 않음.");
            return false;
        }
        return getStockObject(customInfo.cls, customInfo.impl, ret);
    }

    /**
     * Appends without re-sorting and returns the new entry so the caller can fill its prps.
     */
    public CAppCustomizeInfo addCustomizeInfo(String impl, String com) {
        CAppCustomizeInfo customizeInfo = new CAppCustomizeInfo();
        customizeInfo.impl = impl;
        customizeInfo.cls = com;
        mCustomInfo.add(customizeInfo);
        return customizeInfo;
    }

    /**
     * Returns the first cache record whose class name matches. An empty or null name, or an empty
     * cache, returns null.
     */
    public CStockObject findStockObject(String clsName) {
        if (Safe.isEmpty(clsName))
            return null;
        
        int count = mStockObj.size();
        if (count <= 0)
            return null;
        
        for (int inx = 0; inx < count; inx++) {
            CStockObject stock = mStockObj.get(inx);
            if (clsName.equals(stock.mClassName))
                return stock;
        }
        return null;
    }
}
