/*
 * Holds a URL's host, user, port, transport type and URL type, set once by the constructor and
 * returned by final getters; equals compares all five against any CiscoUrlInfo.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoUrlInfo;

public class CiscoUrlInfoImpl
    implements CiscoUrlInfo
{
    String host;
    String user;
    int port;
    int transportType;
    int urlType;

    public CiscoUrlInfoImpl(String hostName, String userName, int portNumber, int type, int uType)
    {
        host = hostName;
        user = userName;
        port = portNumber;
        transportType = type;
        urlType = uType;
    }

    public final String getHost()
    {
        return host;
    }

    public final int getPort()
    {
        return port;
    }

    public final int getTransportType()
    {
        return transportType;
    }

    public final int getUrlType()
    {
        return urlType;
    }

    public final String getUser()
    {
        return user;
    }

    public final boolean equals(Object obj)
    {
        if(obj instanceof CiscoUrlInfo)
        {
            CiscoUrlInfo info = (CiscoUrlInfo)obj;
            // host and user are compared with their own equals. A null host or user here throws
            // NullPointerException, while a null in the other object just gives false.
            return host.equals(info.getHost()) && port == info.getPort() && transportType == info.getTransportType() && urlType == info.getUrlType() && user.equals(info.getUser());
        } else
        {
            return false;
        }
    }
}
