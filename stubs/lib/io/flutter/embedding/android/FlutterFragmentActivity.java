// Stand-in for Flutter's io.flutter.embedding.android.FlutterFragmentActivity: shows the plain
// screen of the cached engine named in its intent (FlutterEngine.createView), and destroys that
// engine with itself when shouldDestroyEngineWithHost() says so.
package io.flutter.embedding.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

/**
 * Sets a text view naming the cached engine's route as its content instead of hosting a
 * FlutterFragment; an id missing from the cache shows a placeholder here, unlike Flutter, which
 * throws IllegalStateException.
 */
public class FlutterFragmentActivity extends FragmentActivity {
    static final String EXTRA_CACHED_ENGINE_ID = "cached_engine_id";

    public static class CachedEngineIntentBuilder {
        private final Class<? extends FlutterFragmentActivity> activityClass;
        private final String engineId;

        public CachedEngineIntentBuilder(Class<? extends FlutterFragmentActivity> activityClass, String engineId) {
            this.activityClass = activityClass;
            this.engineId = engineId;
        }

        public Intent build(Context context) {
            return new Intent(context, activityClass).putExtra(EXTRA_CACHED_ENGINE_ID, engineId);
        }
    }

    public String getCachedEngineId() {
        return getIntent().getStringExtra(EXTRA_CACHED_ENGINE_ID);
    }

    public boolean shouldDestroyEngineWithHost() {
        return false;
    }

    private FlutterEngine engine() {
        String id = getCachedEngineId();
        return id == null ? null : FlutterEngineCache.getInstance().get(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(FlutterEngine.createView(this, engine()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FlutterEngine engine = shouldDestroyEngineWithHost() ? engine() : null;
        if (engine != null) engine.destroy();
    }
}
