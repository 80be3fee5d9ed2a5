/*
 * Checks CAppContext's settings loading and component factory under Robolectric. An XML body
 * wrapped by xml() is parsed by the XML data agent into CAppCustomizeInfo entries, each tying an
 * interface name to a class name plus string properties. createObject builds a fresh instance on
 * every call, while getStockObject hands back one shared instance per interface. Further tests
 * cover rejected agents and malformed input, entries dropped for missing attributes, classes that
 * don't implement their interface, and the sort and search helpers of CAppCustomizeInfo.
 */
package jalsavia.framework.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CAppContextTest {
    /**
     * Gives the context a test interface, an implementation, and a subclass that gets the
     * interface only through its superclass.
     */
    public interface Greeter { String greet(); }
    public static class Hello implements Greeter { public String greet() { return "hello"; } }
    public static class LoudHello extends Hello { }

    static final String AGENT = "jalsavia.framework.common.CAppContextDataAgentXml";
    static final String GREETER = Greeter.class.getName();

    /**
     * Wraps a body in the settings root element and returns it as a UTF-8 byte stream, the form
     * that initialize reads.
     */
    static InputStream xml(String body) {
        return new ByteArrayInputStream(("<?xml version=\"1.0\"?><settings>" + body + "</settings>").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Loads a body with the real Application and its assets, and fails the test unless initialize
     * succeeds and keeps the Application as mApp.
     */
    CAppContext load(String body) {
        CAppContext cxt = new CAppContext();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(cxt.initialize(AGENT, xml(body), app, app.getAssets()));
        assertSame(app, cxt.mApp);
        return cxt;
    }

    @Test
    public void loadsSettingsAndCreatesRegisteredComponents() {
        CAppContext cxt = load("<customize_list>"
            + "<customize jimpl=\"" + GREETER + "\" jcls=\"" + Hello.class.getName() + "\">"
            + "<prop name=\"greeting\" jvalue=\"hi\"/><prop name=\"size\" jvalue=\"3\"/></customize>"
            + "<customize jimpl=\"java.lang.Runnable\" jcls=\"java.lang.Thread\"/>"
            + "</customize_list>");
        BasicReturn.TypeObject ret = new BasicReturn.TypeObject();
        assertTrue(cxt.createObject(GREETER, ret));
        Object first = ret.value;
        assertEquals("hello", ((Greeter) first).greet());
        assertTrue(cxt.createObject(GREETER, ret));
        // Two createObject calls must yield different objects, whereas the two getStockObject
        // calls below must yield the same one.
        assertNotSame(first, ret.value);
        assertTrue(cxt.getStockObject(GREETER, ret));
        Object stock = ret.value;
        assertTrue(cxt.getStockObject(GREETER, ret));
        assertSame(stock, ret.value);
        assertTrue(ret.value instanceof Hello);
        // Props are stored as strings in the entry's prps, so size stays the text 3.
        CAppCustomizeInfo info = CAppCustomizeInfo.search(GREETER, cxt.mCustomInfo);
        assertEquals("hi", info.prps.getProperty("greeting"));
        assertEquals("3", info.prps.getProperty("size"));
        // A JDK interface and class register just as well as the framework's own types.
        assertTrue(cxt.createObject("java.lang.Runnable", ret));
        assertTrue(ret.value instanceof Thread);
    }

    @Test
    public void initializeFailsForBadAgentOrInput() {
        CAppContext cxt = new CAppContext();
        // Each of these fails: an agent class that does not exist, a class that is not an agent, a
        // null stream, and XML cut off mid-tag.
        assertFalse(cxt.initialize("no.such.Agent", xml(""), null, null));
        assertFalse(cxt.initialize("java.lang.String", xml(""), null, null));
        assertFalse(cxt.initialize(AGENT, null, null, null));
        assertFalse(cxt.initialize(AGENT, xml("<customize_list><customize"), null, null));
        // A failed initialize leaves mApp unset, so the Application is only stored on success.
        assertNull(cxt.mApp);
    }

    @Test
    public void createRefusesUnregisteredOrUnimplementedInterfaces() {
        // ArrayList does not implement Greeter, so this entry loads but cannot produce an object
        // for that interface.
        CAppContext cxt = load("<customize_list>"
            + "<customize jimpl=\"" + GREETER + "\" jcls=\"java.util.ArrayList\"/>"
            + "</customize_list>");
        BasicReturn.TypeObject ret = new BasicReturn.TypeObject();
        assertFalse(cxt.createObject("java.lang.Runnable", ret));
        assertFalse(cxt.getStockObject("java.lang.Runnable", ret));
        assertFalse(cxt.createObject(GREETER, ret));
        assertFalse(cxt.getStockObject(GREETER, ret));
        // None of the failed calls leaves an object in ret.value.
        assertNull(ret.value);
        // The interface may come from a superclass; an empty name skips the check.
        assertTrue(CAppContext.createObject(LoudHello.class.getName(), GREETER, ret));
        assertTrue(CAppContext.createObject("java.util.ArrayList", "", ret));
        // An unknown class still fails even when the interface check is skipped.
        assertFalse(CAppContext.createObject("no.such.Class", "", ret));
    }

    @Test
    public void entriesWithAMissingAttributeAreSkipped() {
        // Only entries under customize_list count, so the one under other is ignored. Entries
        // lacking jimpl or jcls, or with an empty jcls, are dropped. Props lacking a name or a
        // jvalue are dropped too.
        CAppContext cxt = load("<other><customize jimpl=\"a\" jcls=\"b\"/></other><customize_list>"
            + "<customize jimpl=\"" + GREETER + "\"/>"
            + "<customize jcls=\"java.lang.Thread\"/>"
            + "<customize jimpl=\"java.lang.Runnable\" jcls=\"\"/>"
            + "<customize jimpl=\"java.lang.Cloneable\" jcls=\"java.util.ArrayList\">"
            + "<prop name=\"kept\" jvalue=\"1\"/><prop name=\"novalue\"/><prop jvalue=\"2\"/></customize>"
            + "</customize_list>");
        // Of the five candidates only the Cloneable entry survives, keeping one of its three
        // props.
        assertEquals(1, cxt.mCustomInfo.size());
        CAppCustomizeInfo info = cxt.mCustomInfo.get(0);
        assertEquals("java.lang.Cloneable", info.impl);
        assertEquals(1, info.prps.size());
        assertEquals("1", info.prps.getProperty("kept"));
    }

    @Test
    public void customizeInfoSortsAndSearchesByInterface() {
        CAppCustomizeInfo.Array list = new CAppCustomizeInfo.Array();
        // Entries go in as c, a, b so that sort has to reorder them.
        for (String impl : new String[] { "c", "a", "b" }) {
            CAppCustomizeInfo info = new CAppCustomizeInfo();
            info.impl = impl;
            info.cls = impl.toUpperCase();
            list.add(info);
        }
        CAppCustomizeInfo.sort(list);
        assertEquals("a", list.get(0).impl);
        assertEquals("c", list.get(2).impl);
        // search matches on impl and returns the whole entry, here the one whose cls is B; a
        // missing key gives null.
        assertEquals("B", CAppCustomizeInfo.search("b", list).cls);
        assertNull(CAppCustomizeInfo.search("d", list));
        CAppCustomizeInfo copy = new CAppCustomizeInfo();
        copy.copy(list.get(1));
        // copy carries over what compareTo looks at, so the copy compares equal to its source and
        // also has a prps.
        assertEquals(0, copy.compareTo(list.get(1)));
        assertNotNull(copy.prps);
    }
}
