/*
 * Holds one ad plan record: a country, a ranking letter and a last-success time. It gives a
 * JSON-shaped toString and an update that copies another plan while restamping the time.
 */
package com.cydalin.ads.api.bean;

import androidx.annotation.NonNull;

import kotlin.text.StringsKt;

public final class AdsPlanBean {

    private String country = "";
    /**
     * Ranking defaults to "A", which isMoreAdsPlan treats as false.
     */
    private String ranking = "A";
    private long successTime = 0L;

    public AdsPlanBean() {
    }

    public AdsPlanBean(@NonNull String country, @NonNull String ranking, long successTime) {
        this.country = country;
        this.ranking = ranking;
        this.successTime = successTime;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final String getCountry() {
        return country;
    }

    public final void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public final String getRanking() {
        return ranking;
    }

    public final boolean isMoreAdsPlan() {
        // The match ignores case, so "b" or "B" gives true and the default "A" gives false.
        return StringsKt.equals(ranking, "B", true);
    }

    public final void setSuccessTime(long successTime) {
        this.successTime = successTime;
    }

    public final long getSuccessTime() {
        return successTime;
    }


    @NonNull
    @Override
    public String toString() {
        // For country "US", ranking "B" and time 0 this yields
        // {"country":"US","ranking":"B","successTime":0}.
        return "{"
                + "\"country\":\"" + country + "\""
                + ",\"ranking\":\"" + ranking + "\""
                + ",\"successTime\":" + successTime
                + "}";
    }

    public final void update(AdsPlanBean adsPlanBean) {
        this.country = adsPlanBean.country;
        this.ranking = adsPlanBean.ranking;
        // The source's successTime is not copied; the time becomes the moment of this update.
        this.successTime = System.currentTimeMillis();
    }
}
