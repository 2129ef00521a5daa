/*
 * Stand-in for Tinker's installer: install() makes the Tinker instance for the app; no patch is ever
 * fetched or applied.
 */
package com.tencent.tinker.lib.tinker;

import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.util.TinkerLog;

public final class TinkerInstaller {
    private TinkerInstaller() {
    }

    public static Tinker install(DefaultApplicationLike applicationLike) {
        Tinker tinker = new Tinker(applicationLike.getApplication(), applicationLike.getTinkerFlags());
        Tinker.create(tinker);
        TinkerLog.i("Tinker.TinkerInstaller", "installed, flags %d", applicationLike.getTinkerFlags());
        return tinker;
    }

    public static void setLogIml(TinkerLog.TinkerLogImp imp) {
        TinkerLog.setTinkerLogImp(imp);
    }
}
