package media;

import java.util.Objects;

/**
 * Names one media period: the uid of its period and, for an ad, the ad group it plays in.
 */
public final class PeriodKey {

    public final Object periodUid;
    /** The ad group index, or -1 when the period is not an ad. */
    public final int adGroupIndex;

    public PeriodKey(Object periodUid, int adGroupIndex) {
        this.periodUid = periodUid;
        this.adGroupIndex = adGroupIndex;
    }

    public boolean isAd() {
        return adGroupIndex != -1;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PeriodKey)) {
            return false;
        }
        PeriodKey other = (PeriodKey) obj;
        return adGroupIndex == other.adGroupIndex && Objects.equals(periodUid, other.periodUid);
    }

    @Override
    public int hashCode() {
        return 31 * Objects.hashCode(periodUid) + adGroupIndex;
    }
}
