/*
 * Stand-in for the EasyHttp library (com.hjq.http), which no registry here serves: only the members
 * this app calls, written from its callers. Requests really go out through the configured OkHttpClient.
 */
package com.hjq.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A GET to the server's host plus the api's path, the api object's fields as query parameters. The
 * handler parses the answer into the listener's generic type; the listener hears on the main thread,
 * and not at all once its lifecycle owner is destroyed.
 */
public final class EasyHttp {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final LifecycleOwner owner;
    private IRequestApi api;

    private EasyHttp(LifecycleOwner owner) {
        this.owner = owner;
    }

    public static EasyHttp get(LifecycleOwner owner) {
        return new EasyHttp(owner);
    }

    public EasyHttp api(IRequestApi api) {
        this.api = api;
        return this;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void request(OnHttpListener listener) {
        EasyConfig config = EasyConfig.getInstance();
        Call call;
        try {
            HttpUrl.Builder url = HttpUrl.get(config.server.getHost() + api.getApi()).newBuilder();
            for (Class<?> c = api.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || field.isSynthetic()) continue;
                    field.setAccessible(true);
                    Object value = field.get(api);
                    if (value != null) url.addQueryParameter(field.getName(), String.valueOf(value));
                }
            }
            call = config.client.newCall(new Request.Builder().url(url.build()).get().build());
        } catch (Exception e) {
            fail(config, listener, e);
            return;
        }
        if (config.logEnabled) Log.i("EasyHttp", call.request().toString());
        Type type = resultType(listener.getClass());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(config, listener, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Object result;
                try (Response r = response) {
                    result = config.handler.requestSucceed(api, r, type);
                } catch (Exception e) {
                    fail(config, listener, e);
                    return;
                }
                deliver(() -> listener.onHttpSuccess(result));
            }
        });
    }

    private void fail(EasyConfig config, OnHttpListener<?> listener, Exception e) {
        Exception failure = config.handler.requestFail(api, e);
        deliver(() -> listener.onHttpFail(failure));
    }

    private void deliver(Runnable runnable) {
        MAIN.post(() -> {
            if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) runnable.run();
        });
    }

    /** The T of the listener's OnHttpListener<T>, read off its class's generic superclass. */
    private static Type resultType(Class<?> listenerClass) {
        for (Class<?> c = listenerClass; c != null && c != Object.class; c = c.getSuperclass()) {
            if (c.getGenericSuperclass() instanceof ParameterizedType) {
                return ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
            }
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == OnHttpListener.class) {
                    return ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
        }
        return Object.class;
    }
}
