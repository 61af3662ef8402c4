/*
 * Holds an ad plan: a country code, a plan type letter and the time it last changed. `update`
 * copies another plan into this one, and `isMoreAdsPlan` reports whether the plan type is "B".
 */
package com.cydalin.admob.api.bean;

public class AdsPlanBean {
    public String country =""; //国家编码
    public String ranking ="A"; //计划类型
    public long successTime = 0; //更新时间

    public AdsPlanBean() {
    }

    public AdsPlanBean(String country,String ranking,long successTime) {
        this.country = country;
        this.ranking = ranking;
        this.successTime = successTime;
    }

    public String getCountry() {
        return country;
    }

    public String getRanking() {
        return ranking;
    }

    public long getSuccessTime() {
        return successTime;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public void setSuccessTime(long successTime) {
        this.successTime = successTime;
    }

    /**
     * Only country and ranking are copied. `successTime` is set to the current clock in
     * milliseconds, not taken from `bean`. A null `bean` throws.
     */
    public void update(AdsPlanBean bean){
        this.setCountry(bean.getCountry());
        this.setRanking(bean.getRanking());
        this.setSuccessTime(System.currentTimeMillis());
    }

    @Override
    public String toString() {
        // Builds a JSON-shaped string by plain concatenation. Field values are inserted exactly as
        // they are.
        return "{" +
                "\"country\":\"" + country + '\"' +
                ",\"ranking\":\"" + ranking + '\"' +
                ",\"successTime\":" + successTime +
                '}';
    }

    /**
     * The match ignores case, so "b" also counts. The default "A" returns false, and a null
     * ranking throws.
     */
    public boolean isMoreAdsPlan(){
        return getRanking().equalsIgnoreCase("B");
    }
}
