/* Stand-in for the LevelPlay (IronSource) ad SDK, which no registry serves: see README, "Stand-ins". */
package com.unity3d.mediation;

public final class LevelPlayAdInfo {
    public final String adUnitId;
    public final String adFormat;

    public LevelPlayAdInfo(String adUnitId, String adFormat) {
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
    }

    @Override
    public String toString() {
        return "LevelPlayAdInfo(" + adUnitId + ", " + adFormat + ")";
    }
}
