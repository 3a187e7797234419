// Stand-in for Flutter's io.flutter.plugin.common.BinaryMessenger (the engine is not part of this
// project): only the type the code passes to MethodChannel; the stand-in's messenger is the DartExecutor.
package io.flutter.plugin.common;

public interface BinaryMessenger {
}
