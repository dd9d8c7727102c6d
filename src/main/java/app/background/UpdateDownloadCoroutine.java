/*
 * Coroutine body that hands one VersionInfo to AutoUpdateManager's shared static state while
 * holding AutoUpdateManager.lock, so two requests cannot both pass the isDownloading test. If a
 * download is already flagged, it only logs a warning. Otherwise it re-registers the
 * download-complete receiver and sets the flag. It then either stores the request in the pending
 * fields and asks for install permission, or calls startDownload directly. create and invoke copy
 * the captured app and version into a new instance and start it with Unit.
 */
package app.background;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.brivavio.rider.XDSRiderApp;
import com.brivavio.rider.domain.model.VersionInfo;

import kotlin.Unit;

import app.update.AutoUpdateManager;

/**
 * Starts the update download for the given version, or asks for the
 * install permission first when it is missing.
 */
public final class UpdateDownloadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final XDSRiderApp app;
    public final VersionInfo info;

    public UpdateDownloadCoroutine(XDSRiderApp paramApp, VersionInfo paramVersionInfo, Continuation paramContinuation) {
        super(2, paramContinuation);
        app = paramApp;
        info = paramVersionInfo;
    }

    @Override
    public final Continuation create(Object paramObject, Continuation paramContinuation) {
        return new UpdateDownloadCoroutine(app, info, paramContinuation);
    }

    @Override
    public final Object invoke(Object paramObject1, Object paramObject2) {
        return ((UpdateDownloadCoroutine) create((CoroutineScope) paramObject1, (Continuation) paramObject2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object paramObject) {
        ResultKt.throwOnFailure(paramObject);
        Context context = app;
        VersionInfo versionInfo = info;
        String str = versionInfo.getLatestVersion();
        // A null version or changelog becomes an empty string, so the pending fields and
        // startDownload get a non-null value. The download URL is passed on unchanged.
        if (str == null) {
            str = "";
        }
        String apkUrl = versionInfo.getDownloadUrl();
        String changelog = versionInfo.getChangelog();
        if (changelog == null) {
            changelog = "";
        }
        XDSRiderApp instance = XDSRiderApp.instance;
        synchronized (AutoUpdateManager.lock) {
            if (AutoUpdateManager.isDownloading) {
                Log.w("AutoUpdateManager", "\u6b63\u5728\u4e0b\u8f7d\u4e2d\uff0c\u5ffd\u7565\u91cd\u590d\u8bf7\u6c42");
            } else {
                // drop a receiver left over from an earlier download, if any
                try {
                    // unregisterReceiver throws IllegalArgumentException for a receiver that is
                    // not registered; the empty catch absorbs that. Unregistering first keeps the
                    // same receiver from being registered twice.
                    context.unregisterReceiver(AutoUpdateManager.downloadReceiver);
                } catch (Exception e) {}
                try {
                    // From API 33 the receiver is registered with an export flag; older releases use
                    // the plain call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        context.registerReceiver(AutoUpdateManager.downloadReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"), Context.RECEIVER_EXPORTED);
                    } else {
                        context.registerReceiver(AutoUpdateManager.downloadReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
                    }
                } catch (Exception e) {
                    // A failed registration is only logged, and the method still goes on to the
                    // permission check and download.
                    Log.e("AutoUpdateManager",
                            "\u6ce8\u518c\u4e0b\u8f7d\u5b8c\u6210\u5e7f\u64ad\u5931\u8d25: " + e.getMessage());
                }
                // The flag is set while the lock is still held, so a concurrent call that enters
                // next sees it and takes the warning branch.
                AutoUpdateManager.isDownloading = true;
                // Before API 26 the condition is false and the download starts at once. From API
                // 26 on, a missing install permission takes the first branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? !context.getPackageManager().canRequestPackageInstalls() : false) {
                    // remember the request until the install permission is granted
                    AutoUpdateManager.pendingDownloadUrl = apkUrl;
                    AutoUpdateManager.pendingVersion = str;
                    AutoUpdateManager.pendingChangelog = changelog;
                    AutoUpdateManager.requestInstallPermission(context);
                    // The flag is cleared again because no download was started here, so a later
                    // call can pass the isDownloading check.
                    AutoUpdateManager.isDownloading = false;
                } else {
                    // On this path the method leaves isDownloading true; it does not reset the
                    // flag itself.
                    AutoUpdateManager.startDownload(context, apkUrl, str, changelog);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
