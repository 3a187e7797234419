// Stand-in for Flutter's io.flutter.plugin.common.MethodChannel. Calls the app sends go towards
// "Dart" through the stand-in DartExecutor (which records them); calls "from Dart" reach the
// handler set here when a caller (launcher, tests) delivers them with DartExecutor.deliver.
package io.flutter.plugin.common;

import io.flutter.embedding.engine.dart.DartExecutor;

public class MethodChannel {
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    private final DartExecutor messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = (DartExecutor) messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setHandler(name, handler);
    }

    public void invokeMethod(String method, Object arguments, Result callback) {
        messenger.toDart(name, new MethodCall(method, arguments), callback);
    }
}
