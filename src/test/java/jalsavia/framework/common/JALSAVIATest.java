/*
 * Checks two nested types of JALSAVIA: that HitStatus values and the Cursor.StatusCursor lookup
 * stay aligned position by position, and that HitResult.copy carries status, object and control
 * index across by reference.
 */
package jalsavia.framework.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JALSAVIATest {
    @Test
    public void everyHitStatusHasItsCursor() {
        // The expected cursors are listed in HitStatus declaration order, so adding or reordering
        // a status without updating this array fails either the length check or a per-index check.
        int[] expected = {
            JALSAVIA.Cursor.POINTER, JALSAVIA.Cursor.POINT, JALSAVIA.Cursor.LINE, JALSAVIA.Cursor.FACE,
            JALSAVIA.Cursor.LEFT, JALSAVIA.Cursor.TOP, JALSAVIA.Cursor.RIGHT, JALSAVIA.Cursor.BOTTOM,
            JALSAVIA.Cursor.LEFT_TOP, JALSAVIA.Cursor.LEFT_BOTTOM, JALSAVIA.Cursor.RIGHT_TOP, JALSAVIA.Cursor.RIGHT_BOTTOM,
            JALSAVIA.Cursor.ROTATE, JALSAVIA.Cursor.TEXT, JALSAVIA.Cursor.LINK, JALSAVIA.Cursor.MODIFIER };
        JALSAVIA.HitStatus[] all = JALSAVIA.HitStatus.values();
        assertEquals(expected.length, all.length);
        for (int inx = 0; inx < all.length; inx++) {
            // Each status's value field must equal its ordinal; for example, the fifth status must
            // carry value 4.
            assertEquals(all[inx].name(), inx, all[inx].value);
            assertEquals(all[inx].name(), expected[inx], JALSAVIA.Cursor.StatusCursor(all[inx]));
        }
        // Pins the raw number of the Text cursor, so renumbering the cursor constants is caught
        // even if the mapping stays aligned.
        assertEquals(13016, JALSAVIA.Cursor.StatusCursor(JALSAVIA.HitStatus.Text));
    }

    @Test
    public void hitResultCopiesShallowly() {
        JALSAVIA.HitResult src = new JALSAVIA.HitResult();
        src.mStatus = JALSAVIA.HitStatus.RightTop;
        src.mObj = new StringBuilder("shape");
        src.mCtrlInx = 3;
        JALSAVIA.HitResult dst = new JALSAVIA.HitResult();
        dst.copy(src);
        assertSame(JALSAVIA.HitStatus.RightTop, dst.mStatus);
        // assertSame proves the object reference itself is shared rather than duplicated.
        assertSame(src.mObj, dst.mObj);
        assertEquals(3, dst.mCtrlInx);
    }
}
