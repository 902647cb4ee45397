package loan;

import android.app.Application;
import android.content.Context;

/**
 * Base application of the loan library: keeps the running instance so library code can reach an
 * application context statically. Each new application (a new process, or a new test) replaces it.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static Context getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
