// The host's part: stands in for the device's media session service (tests and the start
// program install it); see the class comment.
package com.vallenor.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.ISession;
import android.media.session.ISessionCallback;
import android.media.session.ISessionController;
import android.media.session.ISessionManager;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the device's media session service, which the test device lacks: each command a
 * controller sends (play, pause, sendCustomAction...) reaches its session's callback, and the
 * metadata a session sets reaches every controller; a controller, made before or after, asks the
 * Controllers shadow for its session's last metadata and playback state.
 */
public final class MediaSessionBridge {

    @Implements(MediaController.class)
    public static class Controllers extends ShadowMediaController {
        static final List<MediaController> ALL = new ArrayList<>();
        // the last metadata and playback state each session set, by the session's controller binder
        static final Map<Object, MediaMetadata> METADATA = new HashMap<>();
        static final Map<Object, PlaybackState> STATES = new HashMap<>();
        @RealObject
        private MediaController controller;
        private Object session;

        @Implementation
        @Override
        protected void __constructor__(Context context, MediaSession.Token token) {
            super.__constructor__(context, token);
            ALL.add(controller);
            session = token.getBinder();
        }

        @Implementation
        @Override
        protected MediaMetadata getMetadata() {
            return METADATA.get(session);
        }

        @Implementation
        @Override
        protected PlaybackState getPlaybackState() {
            return STATES.get(session);
        }
    }

    public static void install(Context context) {
        Controllers.ALL.clear();
        Controllers.METADATA.clear();
        Controllers.STATES.clear();
        ReflectionHelpers.setField(context.getSystemService(MediaSessionManager.class), "mService",
                proxy(ISessionManager.class, (manager, managerMethod, managerArgs) -> {
                    // Every service call except createSession returns null, zero or false here,
                    // where the device's service answers them, for example with its active
                    // sessions.
                    if (!managerMethod.getName().equals("createSession")) return none(managerMethod);
                    final ISessionCallback callback = (ISessionCallback) managerArgs[1];
                    final ISessionController controller = proxy(ISessionController.class, (controllerProxy, controllerMethod, controllerArgs) -> {
                        final String command = controllerMethod.getName().replaceFirst("^send", "");
                        final String name = "on" + Character.toUpperCase(command.charAt(0)) + command.substring(1);
                        for (Method target : ISessionCallback.class.getMethods()) {
                            if (target.getName().equals(name) && controllerArgs != null && target.getParameterCount() == controllerArgs.length + 2) {
                                final Object[] args = new Object[controllerArgs.length + 2];
                                args[0] = controllerArgs[0];
                                args[1] = 0;
                                args[2] = 0;
                                System.arraycopy(controllerArgs, 1, args, 3, controllerArgs.length - 1);
                                return target.invoke(callback, args);
                            }
                        }
                        return none(controllerMethod);
                    });
                    return proxy(ISession.class, (session, sessionMethod, sessionArgs) -> {
                        // A new playback state is only stored for later reads; no controller's
                        // callback fires, unlike on a device.
                        if (sessionMethod.getName().equals("setPlaybackState")) Controllers.STATES.put(controller, (PlaybackState) sessionArgs[0]);
                        if (sessionMethod.getName().equals("setMetadata")) {
                            Controllers.METADATA.put(controller, (MediaMetadata) sessionArgs[0]);
                            // Every controller made since install, of any session, is told of the
                            // new metadata, where a device notifies only that session's
                            // controllers.
                            for (MediaController c : new ArrayList<>(Controllers.ALL)) {
                                shadowOf(c).executeOnMetadataChanged((MediaMetadata) sessionArgs[0]);
                            }
                        }
                        return sessionMethod.getName().equals("getController") ? controller : none(sessionMethod);
                    });
                }));
    }

    private static Object none(Method m) {
        return m.getReturnType().isPrimitive() && m.getReturnType() != void.class
                ? ReflectionHelpers.defaultValueForType(m.getReturnType().getName()) : null;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }
}
