// Stand-in for the org.whatx.corex plugin runtime (not served by Maven Central). It loads no code: it
// looks for plugin files in <files dir>/plugins, checks each with listener.verifyPluginFile and reports
// the accepted ones (by file name) to the listener.
package org.whatx.corex;

import android.content.Context;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.whatx.corex.ctx.Plugin;

public class PluginRuntime {
    private static boolean initialised;

    public static synchronized void init(Context context, PluginRuntimeListener listener) {
        boolean first = !initialised;
        initialised = true;
        listener.onHostInitialised(first);
        try {
            Map<String, Plugin> plugins = new LinkedHashMap<>();
            File[] files = new File(context.getFilesDir(), "plugins").listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile() && listener.verifyPluginFile(file)) {
                        plugins.put(file.getName(), new Plugin(file));
                    }
                }
            }
            listener.onPluginsLoaded(plugins);
        } catch (Exception e) {
            listener.onPluginsLoadError(e, first);
        }
    }
}
