package jalsavia.framework;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import jalsavia.framework.common.GDI;

import org.junit.Before;

/**
 * Gives each drawing test a white 200 x 200 bitmap with a Grpx on it.
 */
public abstract class CanvasTestBase {
    protected static final int WHITE = 0xffffffff, BLACK = 0xff000000, RED = 0xffff0000;
    protected Bitmap bmp;
    protected GDI.Grpx g;

    @Before
    public void setUpCanvas() {
        bmp = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        g = new GDI.Grpx(new Canvas(bmp));
        g.clear(new GDI.Color(WHITE));
    }

    protected boolean ink(int x, int y) { return bmp.getPixel(x, y) != WHITE; }
}
