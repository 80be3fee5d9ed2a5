/*
 * Drives CPropertySheet, a view group whose initialize takes ids for a tab group, a page group and
 * a button group plus the Apply, OK and Cancel buttons. It pairs the n-th tab with the n-th page,
 * shows one page at a time and forwards button clicks to a Listener. setUp builds three tabs,
 * three pages and three buttons. Every page and listener callback appends to the shared events
 * list, so assertions check exact call order.
 */
package jalsavia.framework.ui.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import jalsavia.framework.ui.android.inf.IPropertyPage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CPropertySheetTest {
    static final int TABS = 100, PAGES = 200, BUTTONS = 300, APPLY = 301, OK = 302, CANCEL = 303;
    /**
     * Cleared between phases of a test so each assertion sees only the events of the steps just
     * taken.
     */
    final List<String> events = new ArrayList<>();

    /**
     * Only pages implementing IPropertyPage are told when they are shown or hidden; each call logs
     * name:true or name:false.
     */
    class Page extends View implements IPropertyPage {
        final String name;
        Page(Context cxt, String name) { super(cxt); this.name = name; }
        public void updateProperty(boolean bShow) { events.add(name + ":" + bShow); }
    }

    final CPropertySheet.Listener listener = new CPropertySheet.Listener() {
        public void onOk() { events.add("ok"); }
        public void onCancel() { events.add("cancel"); }
        public void onApply() { events.add("apply"); }
        public void onSelChanged(int inxSel) { events.add("sel" + inxSel); }
    };

    Context cxt;
    CPropertySheet sheet;
    LinearLayout tabs, pages;

    static LinearLayout group(Context cxt, int id) {
        LinearLayout g = new LinearLayout(cxt);
        g.setId(id);
        return g;
    }

    @Before
    public void setUp() {
        cxt = RuntimeEnvironment.getApplication();
        sheet = new CPropertySheet(cxt);
        tabs = group(cxt, TABS);
        pages = group(cxt, PAGES);
        LinearLayout buttons = group(cxt, BUTTONS);
        for (int inx = 0; inx < 3; inx++) {
            TextView tab = new TextView(cxt);
            tab.setId(10 + inx);
            tabs.addView(tab);
            // Page 1 is a plain View, so selecting or leaving it produces no page event, only the
            // listener's sel entry.
            pages.addView(inx == 1 ? new View(cxt) : new Page(cxt, "p" + inx));
        }
        for (int id : new int[] { APPLY, OK, CANCEL }) {
            Button b = new Button(cxt);
            b.setId(id);
            buttons.addView(b);
        }
        sheet.addView(tabs);
        sheet.addView(pages);
        sheet.addView(buttons);
    }

    boolean shown(int inx) { return pages.getChildAt(inx).getVisibility() == View.VISIBLE; }

    @Test
    public void tabClicksSwitchPagesAndButtonsReachTheListener() {
        assertTrue(sheet.initialize(listener, TABS, PAGES, BUTTONS, APPLY, OK, CANCEL));
        assertTrue(shown(0) && !shown(1) && !shown(2));
        // initialize selects page 0 itself: the page hears it is shown before the listener hears
        // sel0.
        assertEquals(List.of("p0:true", "sel0"), events);
        events.clear();
        tabs.getChildAt(2).performClick();
        assertTrue(shown(2) && !shown(0) && !shown(1));
        assertSame(pages.getChildAt(2), sheet.getSelectedPage());
        // Switching hides the old page before showing the new one, and the listener is told last.
        assertEquals(List.of("p0:false", "p2:true", "sel2"), events);
        events.clear();
        tabs.getChildAt(2).performClick();
        tabs.getChildAt(1).performClick();
        // Only p2:false and sel1 appear: the repeated click on tab 2 logged nothing, and page 1 is
        // a plain View.
        assertEquals(List.of("p2:false", "sel1"), events);
        events.clear();
        sheet.findViewById(APPLY).performClick();
        sheet.findViewById(OK).performClick();
        sheet.findViewById(CANCEL).performClick();
        assertEquals(List.of("apply", "ok", "cancel"), events);
        events.clear();
        sheet.selectPage(pages.getChildAt(0));
        assertTrue(shown(0) && !shown(1));
        assertEquals(List.of("p0:true", "sel0"), events);
        // Index 7 is past the three pages, yet the last page, index 2, ends up shown.
        sheet.selectPage(7);
        assertTrue(shown(2));
        assertEquals(3, sheet.getPageCount());
    }

    @Test
    public void buttonsWithoutAListenerDoNothing() {
        assertTrue(sheet.initialize(null, TABS, PAGES, BUTTONS, APPLY, OK, CANCEL));
        sheet.findViewById(APPLY).performClick();
        sheet.findViewById(OK).performClick();
        sheet.findViewById(CANCEL).performClick();
        // With a null listener, initialize still shows page 0 and notifies it, and button clicks
        // add nothing and throw nothing.
        assertEquals(List.of("p0:true"), events);
    }

    @Test
    public void initializeRefusesMissingUnequalOrEmptyGroups() {
        // 999 names no child, so the tab group is missing and initialize refuses.
        assertFalse(sheet.initialize(listener, 999, PAGES, -1, APPLY, OK, CANCEL));
        pages.removeViewAt(2);
        // Three tabs against two pages is refused.
        assertFalse(sheet.initialize(listener, TABS, PAGES, -1, APPLY, OK, CANCEL));
        tabs.removeAllViews();
        pages.removeAllViews();
        assertFalse(sheet.initialize(listener, TABS, PAGES, -1, APPLY, OK, CANCEL));
        // After the refusals the sheet has no pages, and no page or listener was ever called.
        assertEquals(0, sheet.getPageCount());
        assertTrue(events.isEmpty());
    }
}
