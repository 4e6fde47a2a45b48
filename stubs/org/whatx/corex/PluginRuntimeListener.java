// Stand-in for the org.whatx.corex plugin runtime (not served by Maven Central): the listener the app hands to it.
package org.whatx.corex;

import java.io.File;
import java.util.Map;

import org.whatx.corex.ctx.Plugin;

public interface PluginRuntimeListener {
    boolean verifyPluginFile(File file);

    void onPluginsLoaded(Map<String, Plugin> plugins);

    void onPluginsLoadError(Throwable e, boolean first);

    void onHostInitialised(boolean first);

    String getRuntimePkg();

    Class<?> getHostPluginEntry();
}
