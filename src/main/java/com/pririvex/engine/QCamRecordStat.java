package com.pririvex.engine;

/**
 * Recording statistics filled in by the engine; the fields hold only what was last assigned.
 */
public class QCamRecordStat
{
	public int    oriCamFPS;   // the camera's real sending frame per second
	public int    camFPS;      // camera frames per second
	
	public long   readTexPixelTime; // the time in ms to read the pixels. 
	
	public long   vEncBPS;     // bps about video encoding 
	public long   aEncBPS;     // bps about audio encoding
	
	public long   vSWEncTime;  // the time in ms to do video encoding
	
	public long   vSendBPS;    // bps about video sending
	public long   aSendBPS;    // bps about audio sending
	
	public QCamRecordStat()
	{
	}
}
