package com.samsung.android.libplatformsdl;

import android.view.View;

import com.samsung.android.libplatforminterface.HoverPopupWindowInterface;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * The view's hover popup of the vendor platform, reached by reflection since the framework
 * classes here lack it. With no popup (stock Android) every call does nothing.
 */
public class SdlHoverPopupWindow implements HoverPopupWindowInterface {

    private final Object instance;

    public SdlHoverPopupWindow(Object hoverPopupWindow) {
        instance = hoverPopupWindow;
    }

    private void call(String name, Class<?> type, Object arg) {
        if (instance == null) {
            return;
        }
        try {
            if (type == null) {
                instance.getClass().getMethod(name).invoke(instance);
            } else {
                instance.getClass().getMethod(name, type).invoke(instance, arg);
            }
        } catch (ReflectiveOperationException e) {
            // This platform's popup lacks the method.
        }
    }

    @Override
    public void setContent(View view) {
        call("setContent", View.class, view);
    }

    @Override
    public void setContent(CharSequence text) {
        call("setContent", CharSequence.class, text);
    }

    @Override
    public void setGravity(int gravity) {
        call("setGravity", int.class, gravity);
    }

    @Override
    public void setHoverPopupListener(final HoverPopupWindowListenerCallback callback) {
        if (instance == null) {
            return;
        }
        for (Method method : instance.getClass().getMethods()) {
            if (method.getName().equals("setHoverPopupListener") && method.getParameterTypes().length == 1) {
                final Class<?> listenerType = method.getParameterTypes()[0];
                Object listener = Proxy.newProxyInstance(listenerType.getClassLoader(), new Class<?>[] { listenerType },
                        (proxy, m, args) -> m.getName().equals("onSetContentView")
                                ? callback.onSetContentView((View) args[0], SdlHoverPopupWindow.this) : null);
                call("setHoverPopupListener", listenerType, listener);
                return;
            }
        }
    }

    @Override
    public void show() {
        call("show", null, null);
    }

    @Override
    public void show(int type) {
        call("show", int.class, type);
    }
}
