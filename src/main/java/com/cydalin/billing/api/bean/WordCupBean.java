/*
 * Holds a local country, ranking, timezone and a numeric success time as a mutable bean, with
 * getters, setters, a full-field constructor and a readable toString.
 */
package com.cydalin.billing.api.bean;

public class WordCupBean {
    /**
     * The fields are public and volatile, so each single read or write is seen across threads, but
     * setting several fields is not one atomic step.
     */
    public volatile String localCountry;
    public volatile String ranking;
    public volatile String timezone;
    public volatile long successTime;

    public WordCupBean() {
    }

    public String getLocalCountry() {
        return localCountry;
    }

    public String getRanking() {
        return ranking;
    }

    public long getSuccessTime() {
        return successTime;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setLocalCountry(String localCountry) {
        this.localCountry = localCountry;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public void setSuccessTime(long successTime) {
        this.successTime = successTime;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    @Override
    public String toString() {
        // Only the three strings are quoted, and a null string prints as 'null'.
        return "WordCupBean{" +
                "localCountry='" + localCountry + '\'' +
                ", ranking='" + ranking + '\'' +
                ", timezone='" + timezone + '\'' +
                ", successTime=" + successTime +
                '}';
    }

    /**
     * Fills all four fields. The no-argument constructor instead leaves the strings null and
     * successTime 0.
     */
    public WordCupBean(String localCountry, String ranking, String timezone, long successTime) {
        this.localCountry = localCountry;
        this.ranking = ranking;
        this.timezone = timezone;
        this.successTime = successTime;
    }

}
