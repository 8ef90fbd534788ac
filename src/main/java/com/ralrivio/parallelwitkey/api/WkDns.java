package com.ralrivio.parallelwitkey.api;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

/**
 * Sends the listed hostnames to a local debugging address (system property "wkdns.ip", by default
 * the fixed one below); every other name falls back to the system resolver.
 */
public class WkDns implements Dns {

    //要转发的本地域名
    static final String[] host={"api6.service.example","payapi.service.example","passportapi.service.example","walkapi.service.example"};
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        boolean match=false;
        // Matching is exact and case-sensitive.
        for (String h:host){
            if(h.equals(hostname)) {
                match=true;
                break;
            }
        }
        if(match){
            return Arrays.asList(InetAddress.getAllByName(System.getProperty("wkdns.ip", "192.168.3.229")));//本地调试ip转发
        }
        return SYSTEM.lookup(hostname);
    }
}
