// Stand-in for Flutter's io.flutter.embedding.engine.systemchannels.NavigationChannel: keeps the
// route the engine shows, and updates the stand-in screens (FlutterEngine.createView) naming it.
package io.flutter.embedding.engine.systemchannels;

import android.widget.TextView;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class NavigationChannel {
    private String route = "/";
    private final Set<TextView> views = Collections.newSetFromMap(new WeakHashMap<>());

    public void setInitialRoute(String initialRoute) {
        route = initialRoute;
    }

    public String getRoute() {
        return route;
    }

    /** The Dart side moved to [newRoute] (stand-in only); call on the main thread. */
    public void setRoute(String newRoute) {
        route = newRoute;
        for (TextView view : views) view.setText("Flutter " + route);
    }

    public void addView(TextView view) {
        views.add(view);
        view.setText("Flutter " + route);
    }
}
