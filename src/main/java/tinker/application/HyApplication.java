/*
 * Application class that hands startup to the Tinker loader, which runs the named delegate class.
 * The value 15 and both false flags go to TinkerApplication unchanged.
 */
package tinker.application;

import com.tencent.tinker.loader.app.TinkerApplication;

public class HyApplication extends TinkerApplication {

    public HyApplication() {
        super(15, "com.dortefen.smarthousekeeping.application.HyApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false,false);
    }

}
