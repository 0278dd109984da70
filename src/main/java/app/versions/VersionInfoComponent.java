/*
 * Acts as a component factory whose behaviour is chosen by kind. For kind 0 it reads a value from
 * the Android Context held in the container and wraps it, under name, in a LibraryVersion. For any
 * other kind it calls the wrapped Component's factory inside a trace section labelled with name.
 * source is cast to VersionExtractor or Component to match, so source must suit kind.
 */
package app.versions;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Trace;

import com.google.firebase.FirebaseCommonRegistrar;

import components.Component;
import components.ComponentFactory;

import extractors.ContextExtractor;

import support.ComponentContainer;

public final class VersionInfoComponent implements ComponentFactory {

  public final int kind;

  public final String name;

  public final Object source;

  public VersionInfoComponent(int kind, Object source, String name) {
    this.kind = kind;
    this.name = name;
    this.source = source;
  }

  @Override
  public final Object create(ComponentContainer container) {
    int kind = this.kind;
    Object source = this.source;
    String name = this.name;
    switch (kind) {
      case 0:
        {
          VersionExtractor extractor = (VersionExtractor) source;
          Context context = (Context) container.get(Context.class);
          // The extractor's own kind picks the value: 12 gives the target SDK, 13 the minimum SDK,
          // 14 the device type, and any other value the installer package.
          int extractorKind = ((ContextExtractor) extractor).kind;
          // Stays empty when no value is found, so the LibraryVersion constructor never receives a
          // null version.
          String version = "";
          switch (extractorKind) {
            case 12:
              {
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                if (applicationInfo != null) {
                  version = String.valueOf(applicationInfo.targetSdkVersion);
                }
                break;
              }
            case 13:
              {
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                // ApplicationInfo.minSdkVersion exists only from API 24, so older devices report
                // an empty string.
                if (applicationInfo != null && Build.VERSION.SDK_INT >= 24) {
                  version = String.valueOf(applicationInfo.minSdkVersion);
                }
                break;
              }
            case 14:
              {
                int sdkInt = Build.VERSION.SDK_INT;
                // Checks run in order and the first match wins, so a device reporting both the tv
                // and watch features is labelled tv. A device with none of the four features gives
                // an empty string.
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                  version = "tv";
                  break;
                }
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                  version = "watch";
                  break;
                }
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                  version = "auto";
                  break;
                }
                // The embedded feature is checked only from API 26.
                if (sdkInt >= 26 && context
                    .getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                  version = "embedded";
                }
                break;
              }
            default:
              {
                // getInstallerPackageName returns null when no installer is recorded for the
                // package, and the version then stays empty.
                String installerPackageName = context.getPackageManager()
                    .getInstallerPackageName(context.getPackageName());
                if (installerPackageName != null) {
                  version = FirebaseCommonRegistrar.safeValue(installerPackageName);
                }
                break;
              }
          }
          return new LibraryVersion(name, version);
        }
      default:
        {
          Component component = (Component) source;
          // endSection runs in finally, so each beginSection is paired with an end even when the
          // factory throws; a trace section must end on the thread that began it.
          try {
            Trace.beginSection(name);
            return component.factory.create(container);
          } finally {
            Trace.endSection();
          }
        }
    }
  }
}
