// Stand-in for Flutter's io.flutter.embedding.android.FlutterFragment: shows the plain screen of
// the cached engine named in its arguments (FlutterEngine.createView), and destroys that engine
// with itself when shouldDestroyEngineWithHost() says so.
package io.flutter.embedding.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

/**
 * Shows a plain text view naming the cached engine's route instead of rendering Flutter; an id
 * missing from the cache gives a placeholder view here, unlike Flutter, which throws
 * IllegalStateException.
 */
public class FlutterFragment extends Fragment {
    static final String ARG_CACHED_ENGINE_ID = "cached_engine_id";

    public static CachedEngineFragmentBuilder withCachedEngine(String engineId) {
        return new CachedEngineFragmentBuilder(FlutterFragment.class, engineId);
    }

    public static class CachedEngineFragmentBuilder {
        private final Class<? extends FlutterFragment> fragmentClass;
        private final String engineId;

        public CachedEngineFragmentBuilder(Class<? extends FlutterFragment> fragmentClass, String engineId) {
            this.fragmentClass = fragmentClass;
            this.engineId = engineId;
        }

        @SuppressWarnings("unchecked")
        public <T extends FlutterFragment> T build() {
            try {
                T fragment = (T) fragmentClass.getDeclaredConstructor().newInstance();
                Bundle args = new Bundle();
                args.putString(ARG_CACHED_ENGINE_ID, engineId);
                fragment.setArguments(args);
                return fragment;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public String getCachedEngineId() {
        Bundle args = getArguments();
        return args == null ? null : args.getString(ARG_CACHED_ENGINE_ID);
    }

    public boolean shouldDestroyEngineWithHost() {
        return false;
    }

    private FlutterEngine engine() {
        String id = getCachedEngineId();
        return id == null ? null : FlutterEngineCache.getInstance().get(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return FlutterEngine.createView(requireContext(), engine());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FlutterEngine engine = shouldDestroyEngineWithHost() ? engine() : null;
        if (engine != null) engine.destroy();
    }
}
