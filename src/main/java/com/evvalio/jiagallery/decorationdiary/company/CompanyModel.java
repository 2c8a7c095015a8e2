/*
 * Company profile bean filled by fastjson from decorate_company_info. The snake_case keys of the
 * reply are mapped onto camelCase fields through JSONField. The int fields read 0 rather than null
 * when unset.
 */
package com.evvalio.jiagallery.decorationdiary.company;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class CompanyModel {

    private String id;
    private String name;
    private String city;
    /**
     * Read from logo_url.
     */
    @JSONField(name = "logo_url")
    private String logoUrl;
    /**
     * Read from reservation_count.
     */
    @JSONField(name = "reservation_count")
    private int reservationCount;
    /**
     * Read from start_level and used under this name.
     */
    @JSONField(name = "start_level")
    private int startLevel;
    /**
     * Read from service_list; null when the key is absent.
     */
    @JSONField(name = "service_list")
    private List<String> serviceList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public int getReservationCount() {
        return reservationCount;
    }

    public void setReservationCount(int reservationCount) {
        this.reservationCount = reservationCount;
    }

    public int getStartLevel() {
        return startLevel;
    }

    public void setStartLevel(int startLevel) {
        this.startLevel = startLevel;
    }

    public List<String> getServiceList() {
        return serviceList;
    }

    public void setServiceList(List<String> serviceList) {
        this.serviceList = serviceList;
    }
}
