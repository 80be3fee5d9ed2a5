/*
 * Checks that CXmlUtil writes typed values as attributes of a DOM element and reads them back into
 * BasicReturn holders. Each getAttributeValue call returns whether a value was found and parsed.
 * setUp builds a fresh empty document and a detached item element before each test, so attributes
 * never carry over between tests. The tests cover a round trip of every supported type, the false
 * results for missing, empty and unparsable attributes or a non-element node, and the alternative
 * spellings the readers accept.
 */
package jalsavia.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import jalsavia.framework.common.BasicReturn;

import java.util.Date;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

@RunWith(RobolectricTestRunner.class)
public class CXmlUtilTest {
    /**
     * Both fields are reset by setUp, and doc also creates the text node used as a non-element
     * input.
     */
    Document doc;
    Element el;

    @Before
    public void setUp() throws Exception {
        doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        el = doc.createElement("item");
    }

    @Test
    public void everyTypeRoundTripsThroughAnElement() {
        UUID id = UUID.randomUUID();
        // The timestamp has a nonzero millisecond part, so the equality check shows that
        // milliseconds survive the write and the read.
        Date when = new Date(1700000000123L);
        CXmlUtil.setAttribute(el, "s", "text");
        CXmlUtil.setAttribute(el, "b", true);
        CXmlUtil.setAttribute(el, "i", -42);
        CXmlUtil.setAttribute(el, "l", 1L << 40);
        CXmlUtil.setAttribute(el, "f", 1.5f);
        CXmlUtil.setAttribute(el, "d", -2.25);
        CXmlUtil.setAttribute(el, "u", id);
        CXmlUtil.setAttribute(el, "t", when);
        BasicReturn.TypeString s = new BasicReturn.TypeString();
        BasicReturn.TypeBool b = new BasicReturn.TypeBool();
        BasicReturn.TypeInt i = new BasicReturn.TypeInt();
        BasicReturn.TypeLong l = new BasicReturn.TypeLong();
        BasicReturn.TypeFloat f = new BasicReturn.TypeFloat();
        BasicReturn.TypeDouble d = new BasicReturn.TypeDouble();
        BasicReturn.TypeUUID u = new BasicReturn.TypeUUID();
        BasicReturn.TypeDate t = new BasicReturn.TypeDate();
        // Each check requires both the true return and the expected value in the holder.
        assertTrue(CXmlUtil.getAttributeValue(el, "s", s) && "text".equals(s.value));
        assertTrue(CXmlUtil.getAttributeValue(el, "b", b) && b.value);
        assertTrue(CXmlUtil.getAttributeValue(el, "i", i) && i.value == -42);
        assertTrue(CXmlUtil.getAttributeValue(el, "l", l) && l.value == 1L << 40);
        assertTrue(CXmlUtil.getAttributeValue(el, "f", f) && f.value == 1.5f);
        assertTrue(CXmlUtil.getAttributeValue(el, "d", d) && d.value == -2.25);
        assertTrue(CXmlUtil.getAttributeValue(el, "u", u) && id.equals(u.value));
        assertTrue(CXmlUtil.getAttributeValue(el, "t", t) && when.equals(t.value));
    }

    @Test
    public void absentEmptyAndUnparsableValuesReturnFalse() {
        BasicReturn.TypeString s = new BasicReturn.TypeString();
        BasicReturn.TypeInt i = new BasicReturn.TypeInt();
        BasicReturn.TypeLong l = new BasicReturn.TypeLong();
        BasicReturn.TypeFloat f = new BasicReturn.TypeFloat();
        BasicReturn.TypeDouble d = new BasicReturn.TypeDouble();
        BasicReturn.TypeDate t = new BasicReturn.TypeDate();
        assertFalse(CXmlUtil.getAttributeValue(el, "none", s));
        // A text node has no attributes, so the reader must return false rather than throw.
        assertFalse(CXmlUtil.getAttributeValue(doc.createTextNode("x"), "none", s));
        el.setAttribute("empty", "");
        el.setAttribute("bad", "x1");
        // Every numeric, boolean and date reader is tried against a missing name, an empty value
        // and text that is not a number, and each must return false. The assertion message names
        // the failing case.
        for (String name : new String[] { "none", "empty", "bad" }) {
            assertFalse(name, CXmlUtil.getAttributeValue(el, name, new BasicReturn.TypeBool()));
            assertFalse(name, CXmlUtil.getAttributeValue(el, name, i));
            assertFalse(name, CXmlUtil.getAttributeValue(el, name, l));
            assertFalse(name, CXmlUtil.getAttributeValue(el, name, f));
            assertFalse(name, CXmlUtil.getAttributeValue(el, name, d));
            assertFalse(name, CXmlUtil.getAttributeValue(el, name, t));
        }
        BasicReturn.TypeUUID u = new BasicReturn.TypeUUID();
        u.value = UUID.randomUUID();
        // A failed UUID read clears a value set beforehand to null, while the int holder still
        // reads 0 after all its failed reads above.
        assertFalse(CXmlUtil.getAttributeValue(el, "bad", u));
        assertNull(u.value);
        assertEquals(0, i.value);
        // Empty strings and the epoch write nothing.
        CXmlUtil.setAttribute(el, "es", "");
        CXmlUtil.setAttribute(el, "ed", new Date(0));
        assertFalse(el.hasAttribute("es") || el.hasAttribute("ed"));
    }

    @Test
    public void parsesTheAcceptedSpellings() {
        // These attributes are written directly with setAttribute, bypassing CXmlUtil, to feed raw
        // text the readers must parse: upper-case YES, a 0x hex prefix, spaces around a
        // leading-zero number and a UUID in braces.
        el.setAttribute("yes", "YES");
        el.setAttribute("no", "no");
        el.setAttribute("hex", "0x1F");
        el.setAttribute("oct", " 010 ");
        el.setAttribute("braced", "{123e4567-e89b-12d3-a456-426614174000}");
        BasicReturn.TypeBool b = new BasicReturn.TypeBool();
        BasicReturn.TypeInt i = new BasicReturn.TypeInt();
        BasicReturn.TypeLong l = new BasicReturn.TypeLong();
        BasicReturn.TypeUUID u = new BasicReturn.TypeUUID();
        assertTrue(CXmlUtil.getAttributeValue(el, "yes", b) && b.value);
        assertTrue(CXmlUtil.getAttributeValue(el, "no", b) && !b.value);
        // 0x1F reads as 31, and " 010 " is trimmed and read as octal, giving 8.
        assertTrue(CXmlUtil.getAttributeValue(el, "hex", i) && i.value == 31);
        assertTrue(CXmlUtil.getAttributeValue(el, "oct", l) && l.value == 8);
        // The braces are stripped, so the UUID prints back in plain hyphenated form.
        assertTrue(CXmlUtil.getAttributeValue(el, "braced", u));
        assertEquals("123e4567-e89b-12d3-a456-426614174000", u.value.toString());
        // A false boolean is written as 0 rather than as the word false.
        CXmlUtil.setAttribute(el, "flag", false);
        assertEquals("0", el.getAttribute("flag"));
    }
}
