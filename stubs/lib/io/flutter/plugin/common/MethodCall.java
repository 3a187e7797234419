// Stand-in for Flutter's io.flutter.plugin.common.MethodCall: a method name and its arguments
// (a map of named arguments, or one plain value).
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The named argument [key], or null when absent or when the arguments are not a map. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        return arguments instanceof Map ? (T) ((Map<?, ?>) arguments).get(key) : null;
    }

    @Override
    public String toString() {
        return method + " " + arguments;
    }
}
