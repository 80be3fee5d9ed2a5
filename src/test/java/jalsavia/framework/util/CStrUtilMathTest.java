/*
 * Checks CStrUtil's conversions between numbers and text, and CMathUtil's degree-based
 * trigonometry and rounding, against fixed values. The first test pins the default locale so that
 * formatting uses a dot decimal separator. The second checks that empty, null and non-numeric text
 * raise NumberFormatException for every str2num overload. The third compares results for known
 * angles within small tolerances.
 */
package jalsavia.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CStrUtilMathTest {
    @Test
    public void convertsBetweenStringsAndNumbers() {
        // The default locale is swapped to US and restored in the finally block, so the
        // dot-separated expected strings hold and later tests see the original locale.
        Locale old = Locale.getDefault();
        Locale.setDefault(Locale.US);
        try {
            // A leading # marks hex text, so 1F gives 31, while text without it reads as decimal.
            assertEquals(31, CStrUtil.hexstr2decnum("#1F"));
            assertEquals(123, CStrUtil.hexstr2decnum("123"));
            assertEquals("-7", CStrUtil.num2str(-7));
            assertEquals("8589934592", CStrUtil.num2str(8589934592L));
            // The boolean trims trailing zeros: 2.5 with three decimals gives 2.500, trimmed to
            // 2.5, and 3.0 with two decimals keeps its dot as 3. A precision of 0 yields six
            // decimals, and 0.125 rounds up to 0.13.
            assertEquals("2.5", CStrUtil.num2str(2.5f, 3, true));
            assertEquals("2.500", CStrUtil.num2str(2.5f, 3, false));
            assertEquals("2.500000", CStrUtil.num2str(2.5, 0, false));
            assertEquals("3.", CStrUtil.num2str(3.0, 2, true));
            assertEquals("0.13", CStrUtil.num2str(0.125, 2, false));
            assertEquals(-12, CStrUtil.str2num(0, "-12"));
            assertEquals(1L << 40, CStrUtil.str2num(0L, "1099511627776"));
            assertEquals(1.25f, CStrUtil.str2num(0f, "1.25"), 0);
            assertEquals(-0.5, CStrUtil.str2num(0.0, "-0.5"), 0);
        } finally {
            Locale.setDefault(old);
        }
    }

    @Test
    public void emptyOrBadInputThrowsNumberFormatException() {
        String[] inputs = { "", null, "x" };
        for (String s : inputs) {
            // Each overload is given every input, and fail() runs only if no NumberFormatException
            // escapes.
            try { CStrUtil.str2num(0, s); fail(); } catch (NumberFormatException e) { }
            try { CStrUtil.str2num(0L, s); fail(); } catch (NumberFormatException e) { }
            try { CStrUtil.str2num(0f, s); fail(); } catch (NumberFormatException e) { }
            try { CStrUtil.str2num(0.0, s); fail(); } catch (NumberFormatException e) { }
        }
        try { CStrUtil.hexstr2decnum("#G"); fail(); } catch (NumberFormatException e) { }
    }

    @Test
    public void trigonometryInDegreesAndRounding() {
        assertEquals(1, CMathUtil.sin(90), 1e-12);
        assertEquals(0.5, CMathUtil.cos(60), 1e-12);
        assertEquals(1, CMathUtil.tan(45), 1e-12);
        assertEquals(30, CMathUtil.asin(0.5), 1e-9);
        assertEquals(60, CMathUtil.acos(0.5), 1e-9);
        assertEquals(45, CMathUtil.atan(1), 1e-9);
        assertEquals(Math.PI, CMathUtil.toRad(180), 1e-12);
        assertEquals(180, CMathUtil.toDeg(Math.PI), 1e-9);
        // rtoi rounds halves away from zero, so 2.5 gives 3, -2.5 gives -3 and -0.5 gives -1.
        assertEquals(3, CMathUtil.rtoi(2.5f));
        assertEquals(-3, CMathUtil.rtoi(-2.5f));
        assertEquals(2, CMathUtil.rtoi(2.4f));
        assertEquals(0, CMathUtil.rtoi(0f));
        assertEquals(-1, CMathUtil.rtoi(-0.5));
        assertEquals(-2, CMathUtil.rtoi(-2.4));
        assertEquals(3, CMathUtil.rtoi(2.5));
    }
}
