/*
 * Tracks a provider's devices in three views: a name table keyed by the upper-cased device name,
 * an active list and a hoteled list, plus a map from each device to its open handle. addDevice and
 * removeDevice take a flag that picks which list changes. A hoteled device reported as active only
 * touches the active list, because it is already in the name table. Removing a registered name
 * also drops that device's handle through closeDevice.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.util.ArrayList;
import com.cisco.cti.util.Map;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Keeps track of the provider's devices by name, their open handles and
 * the active and hoteled devices; all changes are synchronized.
 */
public final class DeviceMap
{
    private Map deviceHandles = new Map ();
    private Hashtable devicesByName = new Hashtable();

    private ArrayList activeDevices = new ArrayList ();
    private ArrayList hotelDevices = new ArrayList ();
    /**
     * Empty only until the constructor copies the provider's ID, which prefixes each trace line.
     */
    private String providerID = "";
    private Provider provider;

    DeviceMap(Provider provider)
    {
        this.provider = provider;
        providerID = provider.getProviderID();
    }

    //////////////////////////////////////////////////////////////////////

    final boolean isEmpty()
    {
        return devicesByName.isEmpty();
    }

    //////////////////////////////////////////////////////////////////////

    final Enumeration getDevices()
    {
        return devicesByName.elements();
    }

    final Enumeration getActiveDevices()
    {
        return activeDevices.elements();
    }

    final Enumeration getHotelDevices()
    {
        return hotelDevices.elements();
    }

    final int getDeviceCount()
    {
        return devicesByName.size();
    }

    //////////////////////////////////////////////////////////////////////

    // flag 1 marks an active device, flag 3 a hoteled one
    final synchronized void addDevice(Device device, int flag)
    {
        String name = device.getName();
        // Upper-casing makes names case-insensitive: "sep1" and "SEP1" share one entry, and a
        // later add under either spelling replaces the earlier device.
        String upperCasePhoneName = name.toUpperCase();

        // A device already in the hoteled list is already in the name table, so reporting it
        // active only adds it to the active list, with no trace and no new registration.
        if (isHotelDevice(device) && flag == 1) {
            addActiveDevice(device);
        } else {

            if (provider.traceModule.ctiDebugTraceEnabled()) {
                String description ="("+ providerID + ") DeviceMap: adding ";
                if (flag == 3)
                    description+="hoteled ";
                description+="device \"" +  name + "\"" ;
                provider.traceModule.ctiDebugTrace(description);
            }
            devicesByName.put(upperCasePhoneName, device);

            // Flags other than 1 and 3 register the device by name only.
            if (flag == 1) {
                if (!activeDevices.contains(device)) {
                    activeDevices.addElement(device);
                }
            } else if (flag == 3) {
                addHotelDevice(device);
            }
        }
    }

    final synchronized void removeDevice(Device device, int flag)
    {
        String name = device.getName();
        String upperCasePhoneName = name.toUpperCase();


        // Mirrors addDevice: a hoteled device going inactive leaves the name table and the hoteled
        // list untouched.
        if (isHotelDevice(device) && flag == 1) {
            activeDevices.removeElement(device);
        } else {

            if (provider.traceModule.ctiDebugTraceEnabled()) {
                String description ="("+ providerID + ") DeviceMap: removing ";
                if (flag == 3)
                    description+="hoteled ";
                description+="device \"" +  name + "\"" ;
                provider.traceModule.ctiDebugTrace(description);
            }
            Device oldDevice = (Device)devicesByName.remove(upperCasePhoneName);
            // The open handle is dropped only when a device with this name was registered.
            if (oldDevice != null) {
                closeDevice(device);
            }

            if (flag == 1) {
                activeDevices.removeElement(device);
            } else if (flag == 3) {
                removeHotelDevice(device);
            }
        }

    }

    //////////////////////////////////////////////////////////////////////

    final synchronized void openDevice(Device device, DeviceHandle deviceHandle)
    {
        if (provider.traceModule.ctiDebugTraceEnabled()) {
            provider.traceModule.ctiDebugTrace("(" + providerID + ") DeviceMap: opening device \"" + device.getName() + "\"");
        }
        // Removing first leaves the device with only the new handle, whatever Map.put does with an
        // existing key, so getDeviceByHandle finds it only through deviceHandle.
        deviceHandles.removeByKey(device);
        deviceHandles.put(device, deviceHandle);
    }

    final synchronized Device getDevice(String name)
    {
        String upperCaseDeviceName = name.toUpperCase();
        return (Device)devicesByName.get(upperCaseDeviceName);
    }

    final synchronized Device getDeviceByHandle(DeviceHandle handle)
    {
        // Reverse lookup from a handle to the device it was stored under by openDevice.
        return (Device)deviceHandles.getByValue(handle);
    }

    final synchronized void closeDevice(Device device)
    {
        if (provider.traceModule.ctiDebugTraceEnabled()) {
            provider.traceModule.ctiDebugTrace("(" + providerID + ") DeviceMap: closing device \"" + device.getName() + "\"");
        }
        deviceHandles.removeByKey(device);
    }
    //////////////////////////////////////////////////////////////////////

    final synchronized boolean isActiveDevice(Device device)
    {
        return activeDevices.contains(device);
    }

    final synchronized boolean isHotelDevice(Device device)
    {
        return hotelDevices.contains(device);
    }

    final synchronized void addHotelDevice(Device device)
    {
        // The contains check keeps each device in the list at most once, so a repeated add changes
        // nothing.
        if (!hotelDevices.contains(device)) {
            hotelDevices.addElement(device);
        }
    }

    final synchronized void addActiveDevice(Device device)
    {
        if (!activeDevices.contains(device)) {
            activeDevices.addElement(device);
        }
    }

    final synchronized void removeHotelDevice(Device device)
    {
        hotelDevices.removeElement(device);
    }
}
