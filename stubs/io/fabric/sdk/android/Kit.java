// Stand-in for Fabric / Crashlytics / Answers (not served; crash reports go nowhere here); see README.
package io.fabric.sdk.android;

public abstract class Kit {
}
