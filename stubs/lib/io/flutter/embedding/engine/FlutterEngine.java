// Stand-in for Flutter's io.flutter.embedding.engine.FlutterEngine: no Dart VM, only the
// DartExecutor stand-in (method channels) and the route it shows; createView gives the plain
// screen the stand-in activity and fragment show, naming that route.
package io.flutter.embedding.engine;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.systemchannels.NavigationChannel;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor(this);
    private final NavigationChannel navigationChannel = new NavigationChannel();

    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public NavigationChannel getNavigationChannel() {
        return navigationChannel;
    }

    public void destroy() {
        dartExecutor.clear();
    }

    /** The plain screen of [engine] (stand-in only); with no engine it says so. */
    public static View createView(Context context, FlutterEngine engine) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        if (engine == null) view.setText("Flutter (no engine)");
        else engine.navigationChannel.addView(view);
        return view;
    }
}
