/*
 * Sizes the camera layout's toolbar by screen class: 64 scaled units above 6.5, otherwise 56 in
 * portrait or 48 in landscape.
 */
package ipcam.firpas.com.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_layoutcamera {

 public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
if (LayoutBuilder.getScreenSize()  > 6.5) {
    views.get("toolbar").vw.setHeight((int) (64.0 * scale));
} else if (LayoutBuilder.isPortrait()) {
    views.get("toolbar").vw.setHeight((int) (56.0 * scale));
} else {
    views.get("toolbar").vw.setHeight((int) (48.0 * scale));
}
}
}
