/*
 * Describes this device's servers. Services maps each started service to its port,
 * ServicesFunction lists the paths offered per service, and toString gives the whole object as
 * JSON.
 */
package com.cydalin.transfer.bean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerInfo {
    public String UUID;
    public String Name;
    public Map<ServiceType, Integer> Services = new HashMap<>();
    public Map<ServiceType, List<String>> ServicesFunction = new HashMap<ServiceType,List<String>>();
    {
        List<String> webInfoFunctions = new ArrayList<String>();
        webInfoFunctions.add("/");
        webInfoFunctions.add("/DeviceInfo");
        webInfoFunctions.add("/Action");
        webInfoFunctions.add("/GetAppInfo");
        webInfoFunctions.add("/GetAppList");
        webInfoFunctions.add("/GetAppIcon");
        ServicesFunction.put(ServiceType.WebInfo, webInfoFunctions);
    }
    public String Other;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
