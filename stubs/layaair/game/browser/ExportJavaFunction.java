package layaair.game.browser;

import android.util.Log;

/**
 * Stand-in for the LayaAir engine's bridge from Java to the game's JS: the engine is not here, so
 * each call to JS is written to the log as "Class.function value".
 */
public class ExportJavaFunction {
    public static void CallBackToJS(Class<?> cls, String function, Object value) {
        Log.i("LayaAir", cls.getSimpleName() + "." + function + " " + value);
    }
}
