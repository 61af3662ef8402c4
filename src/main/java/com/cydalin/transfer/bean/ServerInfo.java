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
    public Map<ServiceType, List<String>> ServicesFunction = new HashMap<ServiceType,List<String>>(){{
        put(ServiceType.WebInfo, new ArrayList<String>() {{
            add("/");
            add("/DeviceInfo");
            add("/Action");
            add("/GetAppInfo");
            add("/GetAppList");
            add("/GetAppIcon");
        }});
    }};
    public String Other;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
