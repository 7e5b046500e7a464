/*
 * Lays out the monitor screen in order, with each step reading sizes set by earlier ones. The
 * toolbar height comes first, then the content panel filling below it. The camera image width
 * follows from its height, then the status bar matches the image and its labels sit inside. Last,
 * the camera panel fills the remaining width.
 */
package ipcam.firpas.com.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_layoutmonitor {

 public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
if (LayoutBuilder.getScreenSize()  > 6.5) {
    views.get("toolbar").vw.setHeight((int) (64.0 * scale));
} else if (LayoutBuilder.isPortrait()) {
    views.get("toolbar").vw.setHeight((int) (56.0 * scale));
} else {
    views.get("toolbar").vw.setHeight((int) (48.0 * scale));
}
views.get("pnlcontent").vw.setTop(views.get("toolbar").vw.getTop() + views.get("toolbar").vw.getHeight());
// Content height is the screen height minus the toolbar bottom.
views.get("pnlcontent").vw.setHeight((int) (1.0 * height - (views.get("toolbar").vw.getTop() + views.get("toolbar").vw.getHeight())));

// The scale factors cancel, so width is height times 4/3; a 300-pixel-high image gets about 400.
views.get("imgcam").vw.setWidth((int) ((views.get("imgcam").vw.getHeight() * ((640.0 * scale) / (480.0 * scale)))));

views.get("pnlstatus").vw.setLeft(views.get("imgcam").vw.getLeft());
views.get("pnlstatus").vw.setWidth((views.get("imgcam").vw.getLeft() + views.get("imgcam").vw.getWidth()) - views.get("imgcam").vw.getLeft());
views.get("lblclock").vw.setLeft((int) (views.get("pnlstatus").vw.getWidth() - views.get("lblclock").vw.getWidth() - (10.0)));

views.get("lblcam").vw.setLeft(10);
views.get("lblcam").vw.setWidth((int) (views.get("lblclock").vw.getLeft() - 10.0));

views.get("pnlcams").vw.setLeft((int) (views.get("imgcam").vw.getWidth() + (20.0 * scale)));
// Leaves a 20-unit scaled gap after the image.
views.get("pnlcams").vw.setWidth((int) (views.get("pnlcontent").vw.getWidth() - (views.get("imgcam").vw.getWidth() + (20.0 * scale))));
views.get("pnlcams").vw.setHeight(views.get("pnlcontent").vw.getHeight());
}
}
