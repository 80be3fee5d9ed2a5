/*
 * Walks the library end to end as a caller would. An XML settings string goes through CAppContext
 * with the XML data agent. The context then builds the class registered for IMapProjection, and
 * that projection turns two geographic coordinates into pixel points. The points are stroked as
 * one 3-pixel line with a filled-triangle end cap onto a 400 x 300 bitmap, which is saved as a
 * PNG. Centre, view origin and scale are all set before forward runs, since together they decide
 * where the points land.
 */
package jalsavia.framework;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import jalsavia.framework.common.BasicReturn;
import jalsavia.framework.common.CAppContext;
import jalsavia.framework.common.Coord;
import jalsavia.framework.common.CustomLineCap;
import jalsavia.framework.common.GDI;
import jalsavia.framework.common.Geometry;
import jalsavia.framework.projection.CMapProjection;
import jalsavia.framework.projection.inf.IMapProjection;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Plays a caller of the library: loads settings, creates the registered projection, projects two
 * points and draws the line between them with an arrow cap into target/example.png.
 * Run it with: mvn -B test -Dtest=UsageExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UsageExample {
    /**
     * The one customize entry ties the interface name in jimpl to the class in jcls that
     * createObject will build, and its prop element becomes a property of that entry.
     */
    static final String SETTINGS =
        "<?xml version=\"1.0\"?><settings><customize_list>"
        + "<customize jimpl=\"jalsavia.framework.projection.inf.IMapProjection\""
        + " jcls=\"jalsavia.framework.projection.CMapProjectionNone\">"
        + "<prop name=\"purpose\" jvalue=\"example\"/></customize>"
        + "</customize_list></settings>";

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CAppContext cxt = new CAppContext();
        // The first argument names the data agent class that parses the stream; a bad agent or
        // unreadable XML makes initialize return false, so its result is only printed here.
        boolean loaded = cxt.initialize("jalsavia.framework.common.CAppContextDataAgentXml",
            new ByteArrayInputStream(SETTINGS.getBytes(StandardCharsets.UTF_8)), app, app.getAssets());
        System.out.println("settings loaded: " + loaded + ", components: " + cxt.mCustomInfo.size());

        BasicReturn.TypeObject ret = new BasicReturn.TypeObject();
        // The new instance comes back through the holder ret.value, because the boolean return
        // only reports success.
        cxt.createObject("jalsavia.framework.projection.inf.IMapProjection", ret);
        IMapProjection proj = (IMapProjection) ret.value;
        System.out.println("created: " + proj.getClass().getName());

        // Centre the map on Seoul; 1 degree becomes 100 pixels around the view origin (200, 150).
        proj.setCenter(new Coord.Geo(127.0, 37.5));
        proj.setViewOrigin(new Coord.Ortho(200, 150));
        proj.setMapScale(CMapProjection.EARTH_RADIUS / 100);
        Coord.Geo[] geo = { new Coord.Geo(125.8, 36.6), new Coord.Geo(128.6, 38.2) };
        // alloc fills the array with PointF objects, so forward writes into existing points at
        // matching indexes.
        Geometry.PointF[] pts = Geometry.PointF.alloc(2);
        proj.forward(geo, pts);
        for (int inx = 0; inx < 2; inx++)
            System.out.printf("(%.1f, %.1f) -> (%.1f, %.1f)%n", geo[inx].lon, geo[inx].lat, pts[inx].x, pts[inx].y);

        Bitmap bmp = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        GDI.Grpx grpx = new GDI.Grpx(new Canvas(bmp));
        grpx.clear(new GDI.Color(0xffffffff));
        // Color takes alpha, red, green and blue in that order, the same order that makes 0xff, 0,
        // 0xff, 0 read back as 0xff00ff00 in GrpxTest.
        GDI.Pen pen = new GDI.Pen(new GDI.Color(0xff, 0x20, 0x40, 0xc0), 3);
        // The cap is set before apply so that the settings handed to the Grpx include it.
        pen.setCustomEndCap(new CustomLineCap(CustomLineCap.Type.Triangle_F, 4, 5));
        pen.apply(grpx);
        // The end cap is drawn at the second point, where the line ends.
        grpx.drawLine(pts[0].x, pts[0].y, pts[1].x, pts[1].y);

        File out = new File("target/example.png");
        // mkdirs creates the target directory if it is absent; its result is ignored, so a missing
        // directory shows up as a failure when the stream below opens.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("drew the line with an arrow end cap into " + out.getPath());
    }
}
