package anywheresoftware.b4a.objects;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * Stand-in for the B4A runtime's ViewWrapper. Position and size are the view's layout values, so they
 * read back what was set before the first layout pass.
 */
@SuppressWarnings("deprecation")
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;
    protected BA ba;
    protected String eventName;

    /** Creates the view; subclasses that wrap a view made in code override it. */
    protected T createView(BA ba) {
        throw new UnsupportedOperationException();
    }

    public void Initialize(BA ba, String eventName) {
        setObject(createView(ba));
        innerInitialize(ba, eventName.toLowerCase(BA.cul));
    }

    /** Raises "&lt;event&gt;_Click" with the view as the sender, where that sub exists. */
    public void innerInitialize(final BA ba, final String eventName) {
        this.ba = ba;
        this.eventName = eventName;
        if (ba.subExists(eventName + "_click"))
            getObject().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ba.raiseEvent(v, eventName + "_click");
                }
            });
    }

    private ViewGroup.LayoutParams lp() {
        return getObject().getLayoutParams();
    }

    private void changed() {
        getObject().setLayoutParams(lp());
    }

    public int getLeft() {
        return lp() instanceof AbsoluteLayout.LayoutParams ? ((AbsoluteLayout.LayoutParams) lp()).x : getObject().getLeft();
    }

    public void setLeft(int left) {
        ((AbsoluteLayout.LayoutParams) lp()).x = left;
        changed();
    }

    public int getTop() {
        return lp() instanceof AbsoluteLayout.LayoutParams ? ((AbsoluteLayout.LayoutParams) lp()).y : getObject().getTop();
    }

    public void setTop(int top) {
        ((AbsoluteLayout.LayoutParams) lp()).y = top;
        changed();
    }

    public int getWidth() {
        return lp().width;
    }

    public void setWidth(int width) {
        lp().width = width;
        changed();
    }

    public int getHeight() {
        return lp().height;
    }

    public void setHeight(int height) {
        lp().height = height;
        changed();
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBackground(Drawable drawable) {
        getObject().setBackgroundDrawable(drawable);
    }

    public void RemoveView() {
        ((ViewGroup) getObject().getParent()).removeView(getObject());
    }
}
