/*
 * Holds a media resource id with raw device data bytes; the array is stored and returned by
 * reference, so later changes to it show through getDeviceData.
 */
package com.cisco.cti.client;

public class MediaResourceInfo {
    
    private int mediaResourceId;    
    private byte[] deviceData;
    
    /**
     * Public contructor.
     * 
     * @param mediaResourceId
     * @param deviceData
     */
    public MediaResourceInfo(int mediaResourceId,byte[] deviceData) {
        this.mediaResourceId = mediaResourceId;
        this.deviceData = deviceData;
    }
    
    public final int getMediaResourceId() {
        return mediaResourceId;
    }

    public final byte[] getDeviceData( ) {
        return deviceData;        
    }
    
 
    public final String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("mediaResourceId= ");
        buf.append(mediaResourceId);
        buf.append("deviceData= ");
        // Decodes with the platform default charset and throws NullPointerException if deviceData
        // is null; no separator precedes "deviceData= ", so id 7 prints as "mediaResourceId=
        // 7deviceData= ".
        buf.append(new String(deviceData));
        return buf.toString();        
    }
}
