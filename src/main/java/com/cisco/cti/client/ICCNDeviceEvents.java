package com.cisco.cti.client;

/**
 * This interface contains various callback APIs and flags that can be used to
 * get observed events on a <code>CCNDevice</code> object. These events get
 * sent to the observer registered to a <code>CCNDevice</code> object at the
 * time of Open() or ReOpen().
 */
public interface ICCNDeviceEvents {

	/* Device Mode Changed Notification */
	public boolean getDeviceModeChangedEnabled();

	/**
	 * Most callbacks come paired with a get...Enabled method. The Enabled or Filter result decides
	 * whether the observer wants that event.
	 */
	public void DeviceModeChanged(ICCNDevice source, int mode);

	/* Key Pressed Notification */
	public boolean getKeyPressedEnabled();

	public void KeyPressed(ICCNDevice source, int proto_key);

	/* Feature Button Notification */
	public boolean getFeatureButtonPressedEnabled();

	public void FeatureButtonPressed(ICCNDevice source, int button_index,
			int button_status);

	/* Lamp Mode Changed Notification */
	public boolean getLampModeChangedEnabled();

	public void LampModeChanged(ICCNDevice source, int lamp_id, int lamp_mode,
			int lamp_mode_priority);

	/* Ring Mode Changed Notification */
	public boolean getRingModeChangedEnabled();

	public void RingModeChanged(ICCNDevice source, int ring_type);

	/* Display Changed Notification */
	public boolean getDisplayChangedEnabled();

	public void DisplayChanged(ICCNDevice source, String text);

	/* Device Soft Key Pressed Notification */
	public boolean getDeviceSoftKeyPressedEnabled();

	/**
	 * This is the only display-side callback that also gives the call the event relates to.
	 */
	public void DeviceSoftKeyPressed(ICCNDevice source, int mode, ICCNCall call);

	/* Device Closed Notification */
	public void DeviceClosed(ICCNDevice source, int cause_valid);

	/* DeviceOutOfService Notification */
	public void DeviceOutOfService(ICCNDevice source, int cause_valid);

	/* DeviceInService Notification */
	public void DeviceInService(ICCNDevice source, int protocol, int addressing_mode, boolean restricted, int developerFlag);

	/* LineAdded Notification */
	public void LineAdded(ICCNDevice source, ICCNLine line);

	/* LineRemoved Notification */
	public void LineRemoved(ICCNDevice source, ICCNLine line);

	/*
	 * Start Transmission notification.
	 */
	public boolean getStartTransmissionEnabled();

	/**
	 * target_ip_address and target_port are the local media endpoint, and remoteAddr and
	 * remotePort are the far end.
	 */
	public void StartTransmission(  ICCNDevice source,
									String target_ip_address,
									int target_port,
									int packetSize,
									int codec,
									int dscp,
									boolean silence_suppression,
									int framesPerPacket,
									int mediaResourceId,
									ICCNCall sourceCall,
									String remoteAddr,
									int remotePort,
									CCNCallID callId,
									int recordingFlag);

	/* Notification of the stop of a previous transmission. */
	public boolean getStopTransmissionEnabled();

	/**
	 * Stop callbacks give the call, address and port so the listener can find the stream started
	 * earlier.
	 */
	public void StopTransmission(ICCNDevice source, ICCNCall call,
			String target_ip_address, int target_port, CCNCallID callId,
			int recordingFlag);

	/*
	 * Start Reception notification.
	 */
	public boolean getStartReceptionEnabled();
	public void StartReception( ICCNDevice source,
								String target_ip_address,
								int target_port,
								int packetDuration,
								int payloadType,
								boolean silence_suppression,
								int framesPerPacket,
								ICCNCall destCall,
								String remoteAddr,
								int remotePort,
								CCNCallID callId,
								int recordingFlag);

	/* Notification of the stop of a previous reception. */
	public boolean getStopReceptionEnabled();

	public void StopReception(ICCNDevice source, ICCNCall call,
			String target_ip_address, int target_port, CCNCallID callId,
			int recordingFlag);

	/* Transmission Key notification. */
	public boolean getTransmissionKeyEnabled();
	/**
	 * Key callbacks carry media encryption key material for the given direction.
	 */
	public void TransmissionKey(ICCNDevice source, ICCNCall destCall , CCNCallID call_key ,int direction, CCNMediaEncryptionKeyInfo crypto_key );

	/* Reception Key notification. */
	public boolean getReceptionKeyEnabled();

	public void ReceptionKey(ICCNDevice source, ICCNCall destCall, CCNCallID call_key, int direction, CCNMediaEncryptionKeyInfo crypto_key );

	/* Device data notification. */
	public boolean getDeviceDataEnabled();

	/**
	 * data_packet_size is passed with the data array, so listeners should use it as the length of
	 * the data.
	 */
	public void DeviceDataEvent(ICCNDevice source, byte[] data, int data_packet_size );

	/**
	 * Notification on Open Logical Channel request on the device.
	 */
	public boolean getOpenLogicalChannelEnabled();

	public void CallOpenLogicalChannel( ICCNDevice source, CCNCallID call_key,
			ICCNCall destCall, int openLogicalChannelId, int conferenceId,  int channelPriority, int rtpSelectionPolicy );

	/**
	 * Notification of a Snapshot request call.
	 */
	public boolean getSnapshotEnabled();

	public void SnapshotEvent(ICCNDevice source,
			CCNMediaCallSecurityIndicator[] call_security_list);

	/**
	 * A snapshot may produce several SnapshotEvent calls, which are followed by
	 * SnapshotCompletedEvent.
	 */
	public void SnapshotCompletedEvent(ICCNDevice source);

	// Device State Events.
	public boolean getDeviceStateIdleEventFilter();

	/**
	 * The device state callbacks use get...EventFilter rather than get...Enabled, but they are
	 * paired with them the same way.
	 */
	public void DeviceStateIdleEvent(ICCNDevice source);

	public boolean getDeviceStateAlertingEventFilter();

	public void DeviceStateAlertingEvent(ICCNDevice source);

	public boolean getDeviceStateHeldEventFilter();

	public void DeviceStateHeldEvent(ICCNDevice source);

	public boolean getDeviceStateActiveEventFilter();

	public void DeviceStateActiveEvent(ICCNDevice source);

	public boolean getDeviceStateWhisperEventFilter();

	public void DeviceStateWhisperEvent(ICCNDevice source);

	// Media Resource Call back to allocate the resoucres needed by the
	// application.
	public boolean getMediaResourceAllocatedEnabled();

	/**
	 * The resource callbacks link the media resource id and the connection id.
	 */
	public void MediaResourceAllocated(ICCNDevice source, int mediaResourceID,
			String ipAddr, int port, byte[] crypto_key, int payloadType,
			int packetSize, int connectionID);

	public boolean getMediaResourceDeallocatedEnabled();

	public void MediaResourceDeallocated(ICCNDevice source,
			int mediaResourceID, int connectionID);

	public boolean getMediaResourceUpdatedEnabled();

	public void MediaResourceUpdated(ICCNDevice source, int mediaResourceID,
			int connectionID, byte[] crypto_key, int payloadType, int packetSize);

	public boolean getMediaConnectionAddedEnabled();

	public void MediaConnectionAdded(ICCNDevice source, int mediaResourceID,
			int port, int connectionID);

	public boolean getMediaConnectionRemovedEnabled();

	public void MediaConnectionRemoved(ICCNDevice source,
			int mediaResourceID, int port, int connectionID);

	public boolean getExistingMediaResourceEnabled();

	/**
	 * Existing resources are reported one at a time, and ExistingMediaResourceCompleted follows
	 * the last one.
	 */
	public void ExistingMediaResource(ICCNDevice source, int mediaResourceID,
			int connectionID, String ipAddr, int port, byte[] crypto_key,
			int payloadType, int[] connection_ids);

	public boolean getExistingMediaResourceCompletedEnabled();

	public void ExistingMediaResourceCompleted(ICCNDevice source);

    //DND Changed Callback
    public boolean getDNDChangedEnabled();
    /**
     * DND changes have their own Enabled getter, like the other optional events.
     */
    public void DNDChanged(ICCNDevice source, boolean isDNDOn);
    
    //DND Option changed Callback
    public boolean getDNDOptionChangedEnabled();
    public void DNDOptionChanged(ICCNDevice source, int dndOption );
};
