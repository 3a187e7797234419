// Stand-in for Flutter's io.flutter.embedding.engine.dart.DartExecutor. The Dart program is not
// part of this project, so a replaceable "Dart" object plays it: by default, once the entrypoint
// runs it sends "ready" on every channel the app listens to, and it answers each call it gets with
// success(null) (a "pushRoute" call with a route moves the engine's screen to that route).
// Every call sent towards Dart is recorded in sentToDart; deliver() hands a call "from Dart" to
// the handler the app set with MethodChannel.setMethodCallHandler (use it on the main thread).
package io.flutter.embedding.engine.dart;

import android.os.Handler;
import android.os.Looper;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DartExecutor implements BinaryMessenger {
    /** Plays the Dart program (stand-in only); the launcher or tests may replace it. */
    public interface Dart {
        void onStart(DartExecutor executor, List<String> args);

        void onCall(DartExecutor executor, String channel, MethodCall call, MethodChannel.Result result);
    }

    private static final MethodChannel.Result IGNORED = new MethodChannel.Result() {
        public void success(Object r) {}
        public void error(String c, String m, Object d) {}
        public void notImplemented() {}
    };

    public static volatile Dart dart = new Dart() {
        public void onStart(DartExecutor executor, List<String> args) {
            for (String channel : new ArrayList<>(executor.handlers.keySet())) {
                executor.deliver(channel, "ready", null, IGNORED);
            }
        }

        public void onCall(DartExecutor executor, String channel, MethodCall call, MethodChannel.Result result) {
            if ("pushRoute".equals(call.method) && call.arguments instanceof String) {
                executor.engine.getNavigationChannel().setRoute((String) call.arguments);
            }
            result.success(null);
        }
    };

    /** Every call sent towards Dart, in order, as "channel method arguments". */
    public static final List<String> sentToDart = Collections.synchronizedList(new ArrayList<>());

    private static final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new ConcurrentHashMap<>();
    private final FlutterEngine engine;

    public DartExecutor(FlutterEngine engine) {
        this.engine = engine;
    }

    public FlutterEngine getEngine() {
        return engine;
    }

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    public void executeDartEntrypoint(DartEntrypoint entrypoint, List<String> dartEntrypointArgs) {
        main.post(() -> dart.onStart(this, dartEntrypointArgs));
    }

    public void setHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) handlers.remove(channel);
        else handlers.put(channel, handler);
    }

    public void toDart(String channel, MethodCall call, MethodChannel.Result result) {
        sentToDart.add(channel + " " + call);
        main.post(() -> dart.onCall(this, channel, call, result == null ? IGNORED : result));
    }

    /** A call as Dart would make it, handed to the app's handler on [channel]. */
    public void deliver(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) result.notImplemented();
        else handler.onMethodCall(new MethodCall(method, arguments), result);
    }

    /** The engine is destroyed: nothing listens any more. */
    public void clear() {
        handlers.clear();
    }

    public static class DartEntrypoint {
        public static DartEntrypoint createDefault() {
            return new DartEntrypoint();
        }
    }
}
