// Stand-in for the analytics SDK's HttpCallback: parses the answer on the worker thread, then gets it on the main looper.
package com.sdk.http;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class HttpCallback<T extends HttpResponse> {

    protected abstract T parse(String json);

    protected abstract void onResponse(T response);

    /**
     * The response class: the type argument of the subclass, narrowed by a method the subclass
     * declares that returns a subclass of it (so a raw callback whose parse helper returns
     * GmsResponse still gets GmsResponse).
     */
    public Type getType() {
        Class<?> type = HttpResponse.class;
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                type = (Class<?>) arg;
            }
        }
        for (Method method : getClass().getDeclaredMethods()) {
            Class<?> returned = method.getReturnType();
            if (returned != type && type.isAssignableFrom(returned)) {
                type = returned;
            }
        }
        return type;
    }
}
